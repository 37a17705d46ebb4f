/*
 * Binds the two child views that BoloEditText's fields expect by looking each up by id in the
 * source view, failing if either is missing; reset clears both fields so the target no longer
 * holds the views.
 */
package me.bolo.android.client.layout;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class BoloEditText$$ViewInjector<T extends BoloEditText> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bolo_edit_clear_btn, "field 'mClearBtn'");
    target.mClearBtn = view;

    view = (View) finder.findRequiredView(source, R.id.bolo_edit_edittext, "field 'mEditText'");
    // castView checks the found view's type, so a view that is not an EditText under this id fails
    // here rather than at a later use.
    target.mEditText = (EditText) finder.castView(view, R.id.bolo_edit_edittext, "field 'mEditText'");

  }

  @Override public void reset(T target) {
    target.mClearBtn = null;
    target.mEditText = null;

  }
}
