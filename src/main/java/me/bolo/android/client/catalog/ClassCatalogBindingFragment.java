/*
 * Page fragment that shows a category's goods as three catalog lists sorted by sold quantity,
 * creation date and ascending price. onCreate restores or builds a ClassCatalogModelManager and
 * requests the three list URLs, by category id or, for special categories, by query content.
 * onViewCreated then hands the manager and navigation manager to the layout's catalog view. The
 * breadcrumb shows the category name, or else the catalog list title, and a data-changed listener
 * keeps it updated; that listener is registered in initModelManager and removed in onDestroy.
 * onDestroyView saves the view's position and unbinds it before the views are removed.
 */
package me.bolo.android.client.catalog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.catalog.view.ClassCatalogView;
import me.bolo.android.client.catalog.viewmodel.ClassCatalogModelManager;
import me.bolo.android.client.catalog.viewmodel.ClassCatalogViewModel;
import me.bolo.android.client.databinding.ClassCatalogLayoutBinding;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;
import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.mvvm.MvvmPageFragment;

public class ClassCatalogBindingFragment extends
		MvvmPageFragment<CatalogList, ClassCatalogView, ClassCatalogViewModel> {

	/**
	 * Sort field names passed to the URL builders.
	 */
	private static final String CATEGORY_SOLD_QUANTITY_PARAMETER = "sold_quantity";
	private static final String CATEGORY_PRICE_PARAMETER = "price";
	private static final String CATEGORY_TIME_PARAMETER = "create_date";

	private Category mCategory;
	private boolean isSpecial;

	/**
	 * Bundle keys for the saved model manager and category.
	 */
	private static final String CATALOG = "class";
	private static final String CATEGORY = "category";
	private ClassCatalogModelManager mClassCatalogModelManager;
	private String mInitDirection;
	private int mInitClassPosition;
	/**
	 * The list the listener was attached to, kept so onDestroy removes it from that same list.
	 */
	private CatalogList mListenedCatalogList;


	/**
	 * The factories store values in fields, not in an arguments bundle; onSaveInstanceState keeps
	 * only the category and the model manager.
	 */
	public static ClassCatalogBindingFragment newInstance(Category category) {
		ClassCatalogBindingFragment instance = new ClassCatalogBindingFragment();
		instance.mCategory = category;
		return instance;
	}

	public static ClassCatalogBindingFragment newInstance(Category category, boolean isSpecial) {
		ClassCatalogBindingFragment instance = new ClassCatalogBindingFragment();
		instance.mCategory = category;
		instance.isSpecial = isSpecial;
		return instance;
	}

	/**
	 * position becomes the manager's class tab position; direction replaces the manager's
	 * direction only when it is non-empty.
	 */
	public static ClassCatalogBindingFragment newInstance(Category category, boolean isSpecial, int position, String direction) {
		ClassCatalogBindingFragment instance = new ClassCatalogBindingFragment();
		instance.mCategory = category;
		instance.isSpecial = isSpecial;
		instance.mInitClassPosition = position;
		instance.mInitDirection = direction;
		return instance;
	}

	@Override
	protected void recordState() {
	}

	@Override
	protected void restoreState() {
	}

	@Override
	public Class<ClassCatalogViewModel> getViewModelClass() {
		return ClassCatalogViewModel.class;
	}

	@Override
	public void setData(CatalogList data) {
	}

	@Override
	protected boolean isDataReady() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restoring before initModelManager means a saved manager is reused, since a new one is
		// built only when the field is still null.
		if (savedInstanceState != null) {
			mCategory = savedInstanceState.getParcelable(CATEGORY);
			mClassCatalogModelManager = savedInstanceState.getParcelable(CATALOG);
		}

		initModelManager();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ClassCatalogLayoutBinding binding = (ClassCatalogLayoutBinding)mDataBinding;
		binding.classCatalogLi.setNavigationManager(mNavigationManager);
		binding.classCatalogLi.setClassCatalogModleManager(mClassCatalogModelManager);
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.toggleActionBar(false);

		// mCategory is dereferenced without a null check, so the page must be given or restore a
		// category. Example: an empty name and a list title "Shoes" show "Shoes"; with neither, a
		// single space is shown.
		if (!TextUtils.isEmpty(mCategory.name)) {
			mPageFragmentHost.updateBreadcrumb(mCategory.name);
		} else if (TextUtils.isEmpty(mCategory.name)
				&& mClassCatalogModelManager.getCatalogList() != null
				&& !TextUtils.isEmpty(mClassCatalogModelManager.getCatalogList().mTitle)) {
			mPageFragmentHost.updateBreadcrumb(mClassCatalogModelManager.getCatalogList().mTitle);
		} else {
			mPageFragmentHost.updateBreadcrumb(" ");
		}
	}

	@Override
	public void onDestroyView() {
		ClassCatalogLayoutBinding binding = (ClassCatalogLayoutBinding)mDataBinding;
		// Saves and unbinds while the binding's views still exist, before they are removed and
		// super runs.
		binding.classCatalogLi.savePosition();
		binding.classCatalogLi.unbind();
		mDataView.removeAllViews();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Relies on initModelManager having run in onCreate; otherwise mListenedCatalogList is
		// null.
		mListenedCatalogList.removeDataChangedListener(mOnDataChangeListener);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(CATALOG, mClassCatalogModelManager);
		outState.putParcelable(CATEGORY, mCategory);

	}

	@Override
	protected int getLayoutRes() {
		return R.layout.class_catalog_layout;
	}

	/**
	 * A manager restored with data skips the three list requests; an empty one, new or restored,
	 * triggers them. The tab position is always set, so it is 0 unless the third factory gave one.
	 */
	private void initModelManager() {
		if (mClassCatalogModelManager == null) {
			mClassCatalogModelManager = new ClassCatalogModelManager();
			mClassCatalogModelManager.isSpecial = isSpecial;
			mClassCatalogModelManager.mSource = PlayCardListingBucketView.Source.CATEGORY;
			if(mCategory != null) {
				mClassCatalogModelManager.mCategory = mCategory;
				mClassCatalogModelManager.setSelectedNation(mCategory.selectedNation);
			}
		}

		if (mClassCatalogModelManager.isCatalogEmpty()) {
			if(isSpecial) {
				generateSpecialCategoryList();
			}else {
				generateCategoryCatalogList();
			}

		}
		
		mClassCatalogModelManager.setClassTabPosition(mInitClassPosition);

		if (!TextUtils.isEmpty(mInitDirection)) {
			mClassCatalogModelManager.mDirection = mInitDirection;
		}

		mListenedCatalogList = mClassCatalogModelManager.getCatalogList();
		mListenedCatalogList.addDataChangedListener(mOnDataChangeListener);
	}

	/**
	 * Three list requests in order: sold quantity and creation date pass a null order, price
	 * passes "asc". mCategory.id on the manager is set only when a category was given.
	 */
	private void generateCategoryCatalogList() {
		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi()
				.generateClassUrl(mClassCatalogModelManager.mCategory.id, CATEGORY_SOLD_QUANTITY_PARAMETER, null,getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));

		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi()
				.generateClassUrl(mClassCatalogModelManager.mCategory.id, CATEGORY_TIME_PARAMETER, null,getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));

		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi().
				generateClassUrl(mClassCatalogModelManager.mCategory.id, CATEGORY_PRICE_PARAMETER, "asc",getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));
	}

	private void generateSpecialCategoryList() {
		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi()
				.generateSpecialClassUrl(mClassCatalogModelManager.mCategory.queryContent, CATEGORY_SOLD_QUANTITY_PARAMETER, null,getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));

		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi()
				.generateSpecialClassUrl(mClassCatalogModelManager.mCategory.queryContent, CATEGORY_TIME_PARAMETER, null,getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));

		mClassCatalogModelManager.generateCategoryCatalogList(BolomeApp.get().getBolomeApi().
				generateSpecialClassUrl(mClassCatalogModelManager.mCategory.queryContent, CATEGORY_PRICE_PARAMETER, "asc",getSelectNationCode(),mClassCatalogModelManager.mCategory.zone));
	}
	
	/**
	 * Returns an empty string when there is no category or no selected nation.
	 */
	private String getSelectNationCode() {
		String code = "";
		
		if(mCategory != null && mCategory.selectedNation != null) {
			code = mCategory.selectedNation.code;
		}
		
		return code;
	}
	
	/**
	 * Fills the breadcrumb from the list title only when the category has no name and the title is
	 * non-empty; otherwise it leaves the breadcrumb unchanged.
	 */
	private OnDataChangedListener mOnDataChangeListener = new OnDataChangedListener() {
		@Override
		public void onDataChanged() {
			if (TextUtils.isEmpty(mCategory.name)
					&& mClassCatalogModelManager.getCatalogList() != null
					&& !TextUtils.isEmpty(mClassCatalogModelManager.getCatalogList().mTitle)) {

				mPageFragmentHost.updateBreadcrumb(mClassCatalogModelManager.getCatalogList().mTitle);
			}
		}
	};
}
