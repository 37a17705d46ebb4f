/*
 * The suggestion strings returned for a typed keyword.
 */
package me.bolo.android.client.model.serach;

import java.util.List;

/**
 * Search suggestions for a typed keyword.
 */
public class SuggestList {

    public List<String> suggests;
}
