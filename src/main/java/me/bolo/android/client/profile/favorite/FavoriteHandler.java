/*
 * Takes the two taps a favourites row offers, each with the view that was tapped.
 */
package me.bolo.android.client.profile.favorite;

import android.view.View;

/**
 * Taps on a row of the favourites list: the row itself and its delete icon.
 */
public interface FavoriteHandler {

    void onItemClick(View view);

    void onItemDelete(View view);
}
