/*
 * Full-width, cancelable dialog that pages through the three live-show images held in preferences,
 * with a row of dot indicators. onActivityCreated builds the adapter, one dot per page and the
 * page-change listener, then opens the page for the given type (type 1 is page 0). Selecting a
 * page lights the matching dot and, on a live-list screen, records a banner switch. The adapter's
 * close callback dismisses the dialog, and onDestroyView unhooks the adapter and the listener.
 */
package me.bolo.android.client.live.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.dispatcher.LiveShowTabTrackerDispatcher;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveShowRemindDialogBinding;
import me.bolo.android.client.live.adapter.LiveShowRemindAdapter;
import me.bolo.android.mvvm.MockMvvmPageDialogFragment;
import me.bolo.android.utils.PlayUtils;

public class LiveShowRemindDialog extends MockMvvmPageDialogFragment implements LiveShowRemindAdapter.OnCloseDialogClickListener {

    private LiveShowRemindDialogBinding liveShowDialogBinding;
    /**
     * Set only by newInstance and read once, to choose the opening page.
     */
    private int dialogType;

    public static LiveShowRemindDialog newInstance(int dialogType) {
        LiveShowRemindDialog dialog = new LiveShowRemindDialog();
        dialog.dialogType = dialogType;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width becomes the screen width in pixels while the window's current height is kept. This
        // runs in onStart, when the dialog's window is in place.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_show_remind_dialog;
    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liveShowDialogBinding = (LiveShowRemindDialogBinding) mDataBinding;

        // Page order is fixed as dialog 1, 2, 3 URLs, which is what makes dialogType - 1 the page
        // index.
        ArrayList<String> datas = new ArrayList<>(3);
        datas.add(DictionaryPreferences.kLiveShowDialog1.get());
        datas.add(DictionaryPreferences.kLiveShowDialog2.get());
        datas.add(DictionaryPreferences.kLiveShowDialog3.get());
        LiveShowRemindAdapter liveShowRemindAdapter = new LiveShowRemindAdapter(datas);
        liveShowRemindAdapter.setOnCloseDialogClickListener(this);
        liveShowDialogBinding.viewpager.setAdapter(liveShowRemindAdapter);
        liveShowDialogBinding.viewpager.addOnPageChangeListener (pageChangedListener);

        ImageView indicatorImageView;
        // Dots are added in page order, so child j of indicatorContent belongs to page j;
        // onPageSelected relies on this.
        for (int i = 0; i < liveShowRemindAdapter.getCount(); i++) {
            indicatorImageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.screenshots_indicator, null);
            if (i == 0) {
                indicatorImageView.setImageResource(R.drawable.welcomepage_label_on);
            } else {
                indicatorImageView.setImageResource(R.drawable.welcomepage_label_off);
            }
            liveShowDialogBinding.indicatorContent.addView(indicatorImageView, createIndicatorLayoutParam(i));

        }

        liveShowDialogBinding.viewpager.setCurrentItem(dialogType - 1);
    }

    private LinearLayout.LayoutParams createIndicatorLayoutParam(int i) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every dot but the first gets a 10dp left gap; for example, three dots have two gaps.
        if (i != 0) {
            layoutParams.leftMargin = PlayUtils.dipToPixels(mContext, 10);
        }
        return layoutParams;
    }

    @Override
    public void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Done before super, while the binding is still usable.
        liveShowDialogBinding.viewpager.setAdapter(null);
        liveShowDialogBinding.viewpager.removeOnPageChangeListener(pageChangedListener);
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            ImageView indicator;
            // Walks every dot, lighting only the one whose index equals the selected page.
            for (int j = 0; j < liveShowDialogBinding.indicatorContent.getChildCount(); j++) {
                indicator = (ImageView) liveShowDialogBinding.indicatorContent.getChildAt(j);
                if (j == i) {
                    indicator.setImageResource(R.drawable.welcomepage_label_on);
                } else {
                    indicator.setImageResource(R.drawable.welcomepage_label_off);
                }
            }
            // A banner switch is only tracked when the current category name starts with
            // live_list.
            if(mNavigationManager.getCurrentCategory().startsWith("live_list")){
                 LiveShowTabTrackerDispatcher.trackSwitchBanner(mNavigationManager.getCurrentCategory());
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
