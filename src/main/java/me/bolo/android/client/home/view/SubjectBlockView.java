/*
 * Marker view for subject list tabs; adds nothing to MvvmLceView.
 */
package me.bolo.android.client.home.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.SubjectList;

public interface SubjectBlockView extends MvvmLceView<SubjectList> {
}
