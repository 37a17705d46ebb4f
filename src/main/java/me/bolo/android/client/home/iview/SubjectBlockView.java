package me.bolo.android.client.home.iview;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.SubjectList;

/**
 * LCE view contract for the subject list page, with no extra methods.
 */
public interface SubjectBlockView extends MvvmLceView<SubjectList> {
}
