/*
 * Header marker for the collapsible history row; expand starts false.
 */
package me.bolo.android.client.liveroom.model;

/**
 * 可收缩的直播历史标信息
 */
public class ExpandableHistoryModel {
    public boolean expand = false;
}
