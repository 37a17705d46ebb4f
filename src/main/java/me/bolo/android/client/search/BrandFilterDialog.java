/*
 * Shows a right-aligned, full-height brand picker: a RecyclerView of brands with dividers and
 * pinned header rows, plus a letter bar that scrolls the list to the touched letter. Selection
 * state lives in the CatalogBrandFilterAdapter built by setCatalogFilterCollection. That call must
 * come before show, because show and the OK handler both cast the list's adapter and call it. show
 * refreshes the adapter's temporary selection, OK commits it through onOkClick and then cancels
 * the dialog, and the cancel action only dismisses it.
 */
package me.bolo.android.client.search;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.category.viewholder.PinnedHeaderDecoration;
import me.bolo.android.client.databinding.CatalogBrandLayoutBinding;
import me.bolo.android.client.model.module.Brand;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.HorizontalDividerItemDecoration;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.Utils;

public class BrandFilterDialog extends Dialog implements CatalogFilterDialogHandler,
		FlexibleDividerDecoration.SizeProvider, PinnedHeaderDecoration.PinnedHeaderCreator {

	private TextView mOkButton;
	/**
	 * Pinned headers are registered only for items of this view type.
	 */
	private static final int HEADER_VIEW_TYPE = 1;
	private CatalogBrandLayoutBinding mCatalogBrandLayoutBinding;

	public BrandFilterDialog(Context context) {
		super(context, R.style.Theme_Light_Dialog);
		initView();
	}

	public void initView() {
		Window window = getWindow();
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.searchFilterStyle);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		// Leaves PlayUtils.dpToPx(context, 80) of the screen uncovered on the left side; if that
		// gives 240 on a 1080-wide screen, the dialog is 840 wide.
		lp.width = Utils.getScreenWidth(getContext()) - PlayUtils.dpToPx(getContext(), 80);
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		mCatalogBrandLayoutBinding = CatalogBrandLayoutBinding.inflate(LayoutInflater.from(getContext()));
		mCatalogBrandLayoutBinding.setHandler(this);

		setContentView(mCatalogBrandLayoutBinding.getRoot());

		mCatalogBrandLayoutBinding.filterBrandAlphabet.setLayoutManager(new LinearLayoutManager(getContext()));
		mCatalogBrandLayoutBinding.filterBrandAlphabet.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.grey_background).size(
				1).sizeProvider(this).build());
		PinnedHeaderDecoration pinnedHeaderDecoration = new PinnedHeaderDecoration();
		pinnedHeaderDecoration.registerTypePinnedHeader(HEADER_VIEW_TYPE, this);
		mCatalogBrandLayoutBinding.filterBrandAlphabet.addItemDecoration(pinnedHeaderDecoration);
	}

	public void setCatalogFilterCollection(
			ArrayList<String> letters,
			ArrayList<Brand> brands, ArrayList<Integer> selectPositionList) {

		// Each call builds a new adapter that replaces any earlier one; it receives the OK button
		// view from the binding.
		final CatalogBrandFilterAdapter adapter = new CatalogBrandFilterAdapter(getContext(), brands, mCatalogBrandLayoutBinding.ok);
		mCatalogBrandLayoutBinding.filterBrandAlphabet.setAdapter(adapter);

		mCatalogBrandLayoutBinding.filterSideView.setLetters(letters);
		mCatalogBrandLayoutBinding.filterSideView.setOnTouchLetterChangeListener(letter -> {
			int position = adapter.getLetterPosition(letter);
			// -1 means the adapter has no position for that letter, and the list then stays where
			// it is.
			if(position != -1) {
				mCatalogBrandLayoutBinding.filterBrandAlphabet.scrollToPosition(position);
			}
		});

		// Selections are handed to the adapter after it is attached to the list.
		adapter.setSelectPositionList(selectPositionList);
	}

	@Override
	public void show() {
		super.show();

		((CatalogBrandFilterAdapter)mCatalogBrandLayoutBinding.filterBrandAlphabet.getAdapter()).refreshTempPositionList();
	}

	@Override
	public void onDialogOkClick(View view) {
		((CatalogBrandFilterAdapter)mCatalogBrandLayoutBinding.filterBrandAlphabet.getAdapter()).onOkClick();

		// cancel() also fires any OnCancelListener before dismissing, unlike the plain dismiss()
		// used by the cancel action.
		cancel();
	}

	@Override
	public void onDialogCancelClick(View view) {
		dismiss();
	}

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		// The same height for every divider, whatever the position or list.
		return getContext().getResources().getDimensionPixelSize(R.dimen.play_tab_strip_full_underline_height);
	}

	@Override
	public boolean create(RecyclerView parent, int adapterPosition) {
		// Returns true for every position of the registered header type.
		return true;
	}
}
