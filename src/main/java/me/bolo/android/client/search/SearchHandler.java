/*
 * Click callbacks of the search screen's bar, suggestions, history and back button, each given the
 * view clicked.
 */
package me.bolo.android.client.search;

import android.view.View;

/**
 * Clicks on the search screen's bar and panels (bound by RichsearchLayoutBinding).
 */
public interface SearchHandler {

    void clearSearchContent(View view);

    void startSearch(View view);

    /** view is the TextView of the suggestion. */
    void onSuggestItemClick(View view);

    void clearSearchHistory(View view);

    void searchGoBack(View view);
}
