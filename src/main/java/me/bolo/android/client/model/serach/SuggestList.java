package me.bolo.android.client.model.serach;

/**
 * Search suggestions for a typed keyword.
 */
public class SuggestList {
}
