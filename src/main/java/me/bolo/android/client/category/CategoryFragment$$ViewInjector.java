/*
 * Binds the fragment's search text view and web container to its fields by resource id, then
 * clears both fields on reset.
 */
package me.bolo.android.client.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is first looked up as required and then cast, with the field name passed so a
        // failure names the field it was for.
        view = (View) finder.findRequiredView(source, R.id.search_input_content, "field 'mContent'");
        target.mContent = (TextView) finder.castView(view, R.id.search_input_content, "field 'mContent'");
        view = (View) finder.findRequiredView(source, R.id.web_layout, "field 'mFrameLayout'");
        target.mFrameLayout = (FrameLayout) finder.castView(view, R.id.web_layout, "field 'mFrameLayout'");
    }

    @Override
    public void reset(T target) {
        target.mContent = null;
        target.mFrameLayout = null;
    }
}
