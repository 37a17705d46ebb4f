/*
 * Wraps one row's icons in a content list.
 */
package me.bolo.android.client.model.home;

import java.util.List;

/**
 * One row of home icons.
 */
public class IconRow {
    public List<Icon> content;
}
