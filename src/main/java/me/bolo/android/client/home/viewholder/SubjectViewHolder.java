/*
 * Hands a SubjectCellModel's Subject to a data-binding layout and sets a click listener that asks
 * the NavigationManager to open that subject's detail. The manager, flag and tracker are fixed at
 * construction. Each bind replaces both the bound subject and the listener.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.databinding.SubjectItemBinding;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.home.SubjectCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A subject card; a tap opens the subject's detail. isSearchSubject marks the search list's
 * cards.
 */
public class SubjectViewHolder extends RecyclerView.ViewHolder {
    private final SubjectItemBinding binding;
    private final NavigationManager mNavigationManager;
    private final boolean isSearchSubject;
    private final Tracker mTracker;

    public SubjectViewHolder(SubjectItemBinding binding, NavigationManager navigationManager,
                             boolean isSearchSubject, Tracker tracker) {
        super(binding.getRoot());
        this.binding = binding;
        this.mNavigationManager = navigationManager;
        this.isSearchSubject = isSearchSubject;
        this.mTracker = tracker;
    }

    public void bind(SubjectCellModel cellModel, int position) {
        final Subject subject = cellModel.getData();
        binding.setSubject(subject);
        // Applies the binding now rather than on the next frame, so a reused row never shows the
        // previous subject while it is laid out.
        binding.executePendingBindings();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subjectId wins when it is set; otherwise the plain id is used, so a null
                // subjectId with id "7" opens "7".
                String id = subject.subjectId != null ? subject.subjectId : subject.id;
                mNavigationManager.goToSubjectDetail(id, subject.title);
            }
        });
    }
}
