/*
 * A CatalogShowViewSingle that inflates the catalog_show_single layout into itself in both
 * constructors, so it works whether built in code or inflated from XML as the catalog row's child
 * view.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.util.AttributeSet;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CatalogShowViewSingle;

public class SubjectDetailCatalogSingle extends CatalogShowViewSingle {

    public SubjectDetailCatalogSingle(Context context) {
        super(context);

        inflate(context, R.layout.catalog_show_single, this);
    }

    public SubjectDetailCatalogSingle(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.catalog_show_single, this);
    }
}
