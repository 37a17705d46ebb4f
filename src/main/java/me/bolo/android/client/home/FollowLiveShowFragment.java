/*
 * Shows a list of live shows as a full-screen page, lets the user unselect any of them, and sends
 * the ids still selected as one follow request. The FirstPublishBlocks given to newInstance is
 * kept in a field and is saved and restored as a parcelable under "firstPublishBlocks", so it
 * survives recreation. onActivityCreated hands it to FollowLiveShowAdapter, which marks every show
 * booked. The row holders then flip those same LiveShow flags, and onClick reads them back. The
 * page ends in one of three ways (followSuccess, showError, or a tap with nothing booked), and
 * each clears the hasFollowLiveShow preference and pops the back stack.
 */
package me.bolo.android.client.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.FollowLiveShowFragmentBinding;
import me.bolo.android.client.home.adapter.FollowLiveShowAdapter;
import me.bolo.android.client.home.iview.FollowLiveShowView;
import me.bolo.android.client.home.viewmodel.FollowLiveShowViewModel;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.mvvm.MvvmPageFragment;

public class FollowLiveShowFragment extends MvvmPageFragment<FirstPublishBlocks, FollowLiveShowView, FollowLiveShowViewModel>
        implements FollowLiveShowView, View.OnClickListener {

    /**
     * Set by newInstance or restoreState. It may be null or have no sections, which hasSections
     * guards against.
     */
    private FirstPublishBlocks mFirstPublishBlocks;

    public static FollowLiveShowFragment newInstance(FirstPublishBlocks firstPublishBlocks) {
        FollowLiveShowFragment fragment = new FollowLiveShowFragment();
        fragment.mFirstPublishBlocks = firstPublishBlocks;
        return fragment;
    }

    @Override
    public Class<FollowLiveShowViewModel> getViewModelClass() {
        return FollowLiveShowViewModel.class;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.follow_live_show_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rebindActionBar();

        // Without sections no adapter is attached, so the list stays empty. A tap on the enter
        // button then ends the page without a request.
        if (hasSections()) {
            setData(mFirstPublishBlocks);
        }

        ((FollowLiveShowFragmentBinding) mDataBinding).tvEnterHome.setOnClickListener(this);
    }

    /**
     * Builds a fresh adapter on every call. The adapter works on data's own Section objects, so
     * the booked flags it sets and the rows toggle are the ones onClick later reads.
     */
    @Override
    public void setData(FirstPublishBlocks data) {
        ((FollowLiveShowFragmentBinding) mDataBinding).recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((FollowLiveShowFragmentBinding) mDataBinding).recyclerView.setHasFixedSize(true);
        ((FollowLiveShowFragmentBinding) mDataBinding).recyclerView.setAdapter(new FollowLiveShowAdapter(mContext, data));
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.toggleActionBar(false);
        mActionBarController.enableActionBarOverlay();
    }

    @Override
    protected void recordState() {
        mSavedInstanceState.putParcelable("firstPublishBlocks", mFirstPublishBlocks);
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("firstPublishBlocks")) {
            mFirstPublishBlocks = (FirstPublishBlocks) mSavedInstanceState.getParcelable("firstPublishBlocks");
        }
    }

    @Override
    public void followSuccess() {
        dismissLoadingDialog();
        BolomePreferences.hasFollowLiveShow.put(false);
        mNavigationManager.popBackStack();
    }

    @Override
    public void showError(VolleyError error) {
        // A failed request ends the page the same way success does, after the error is handled.
        handleEventError(error);
        dismissLoadingDialog();
        BolomePreferences.hasFollowLiveShow.put(false);
        mNavigationManager.popBackStack();
    }

    /**
     * Returning true consumes back presses, so the page is only left through followSuccess,
     * showError or entering with nothing booked.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * True only for a non-null block with a non-null, non-empty section list. Both setup and
     * onClick rely on it before touching sections.
     */
    private boolean hasSections() {
        return mFirstPublishBlocks != null && mFirstPublishBlocks.sections != null && mFirstPublishBlocks.sections.size() > 0;
    }

    @Override
    public void onClick(View v) {
        if (hasSections()) {

            StringBuffer stringBuffer = new StringBuffer();

            int size = mFirstPublishBlocks.sections.size();

            // Only "show" sections still marked booked are collected, each id followed by a comma.
            // Booked ids 12 and 34 give "12,34," before the trailing comma is removed.
            for (int i = 0; i < size; i++) {
                Section section = mFirstPublishBlocks.sections.get(i);
                if (TextUtils.equals("show", section.type) && section.show.hasBooked) {
                    stringBuffer.append(section.show.liveshowId).append(",");
                }
            }

            if (stringBuffer.length() > 0) {

                // 删除最后一个 ","
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);

                // The progress dialog stays up until followSuccess or showError dismisses it.
                showProgressDialog(null);
                viewModel.followLiveShowList(stringBuffer.toString());
                return;
            }
        }
        // With nothing booked, no request is made, and the page ends as after a reply.
        BolomePreferences.hasFollowLiveShow.put(false);
        mNavigationManager.popBackStack();
    }
}
