/*
 * Holds one home icon's title, image and link.
 */
package me.bolo.android.client.model.home;

import android.databinding.ObservableField;

/**
 * A home icon opening link. iconUrl holds the image a bound view shows, taken from icon.
 */
public class Icon {
    public String title;
    public String icon;
    public String link;

    /**
     * Final and starting empty; setting it updates bound views without replacing the field.
     */
    public final ObservableField<String> iconUrl = new ObservableField<>();
}
