/*
 * Binds one live show or subject to its row and sends a tap to the page named by its link. The
 * same tap always records a search event, whether or not a page opens.
 */
package me.bolo.android.client.search.view;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.databinding.LiveSubjectItemBinding;
import me.bolo.android.client.model.serach.LiveSubject;
import me.bolo.android.client.model.serach.LiveSubjectCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.SwitchFragmentUtil;

/**
 * One live show or subject found by a search; a tap opens the page its link names.
 */
public class SearchLiveSubjectHolder extends RecyclerView.ViewHolder {

    private final LiveSubjectItemBinding mBinding;

    public SearchLiveSubjectHolder(LiveSubjectItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(final LiveSubjectCellModel model, final NavigationManager navigationManager, final Tracker tracker) {
        mBinding.setCellModel(model);
        // Bindings are applied now so the row shows this model before it is measured, not a
        // recycled row's old data.
        mBinding.executePendingBindings();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is read at tap time from the model captured when the row was bound.
                LiveSubject subject = model.mLiveSubject;
                // A null or empty link opens nothing, but the event below is still sent.
                if (!TextUtils.isEmpty(subject.link)) {
                    SwitchFragmentUtil.switchToFragmentFromType(v.getContext(), Uri.parse(subject.link),
                            navigationManager, subject.title, "search", subject.cType, subject.id);
                }
                // The action joins the subject's cType and id, so a cType "x" with id 7 gives
                // "search_x_7".
                tracker.send(new HitBootBuilders.EventBuilder().setCategory("search")
                        .setAction("search_" + subject.cType + "_" + subject.id).build());
            }
        });
    }
}
