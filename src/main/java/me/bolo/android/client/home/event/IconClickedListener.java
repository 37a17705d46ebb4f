/*
 * Single callback for a tapped icon, with its position in the row.
 */
package me.bolo.android.client.home.event;

import me.bolo.android.client.model.home.Icon;

/**
 * A tap on one icon of an icon row.
 */
public interface IconClickedListener {

    void onIconClicked(int position, Icon icon);
}
