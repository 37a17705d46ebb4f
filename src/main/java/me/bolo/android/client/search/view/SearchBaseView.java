/*
 * A result tab that is handed the current query text to search.
 */
package me.bolo.android.client.search.view;

/**
 * A result tab of the search screen: it searches the content it is given.
 */
public interface SearchBaseView {

    void setSearchContent(String content);
}
