/*
 * Content provider that keeps recent search queries under AUTHORITY, one line per suggestion.
 */
package me.bolo.android.client.providers;

import android.content.SearchRecentSuggestionsProvider;

public class RecentSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "me.bolo.android.client";
    
    public RecentSuggestionsProvider() {
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
    }
}
