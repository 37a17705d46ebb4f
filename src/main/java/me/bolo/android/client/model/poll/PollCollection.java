/*
 * Gathers one poll's results into lists by kind and finds a show's entry in the three lists keyed
 * by show. Each lookup scans its list in order. It returns the first entry whose showId equals the
 * one asked for, or null when none does, so a duplicate later in the list is never returned.
 */
package me.bolo.android.client.model.poll;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.im.TextMessage;
import me.bolo.android.client.model.catalog.CatalogStep;

/**
 * What one poll of a channel brought, by kind: lucky money, screen messages, barrages, audience
 * and booking counts, broadcast lines and catalog stock steps.
 */
public class PollCollection {

    /**
     * Every list starts empty, so a kind the poll did not bring reads as empty rather than null.
     */
    public List<LuckMoney> luckMoneys = new ArrayList<>();
    public List<ScreenMessage> screenMessages = new ArrayList<>();
    public List<TextMessage> barrageMessages = new ArrayList<>();
    public List<LiveShowOnline> liveShowOnlineList = new ArrayList<>();
    public List<BookShow> bookShowList = new ArrayList<>();
    public List<LiveShowBroadcast> liveShowBroadcastList = new ArrayList<>();
    public List<CatalogStep> catalogSteps = new ArrayList<>();

    public LiveShowOnline getLiveShowOnline(String showId) {
        for (LiveShowOnline online : liveShowOnlineList) {
            // TextUtils.equals handles null: two nulls count as equal, so a null showId finds an
            // entry whose showId is also null.
            if (TextUtils.equals(online.showId, showId)) {
                return online;
            }
        }
        // Null means this poll carried no counts for the show.
        return null;
    }

    public BookShow getBookShow(String showId) {
        for (BookShow bookShow : bookShowList) {
            if (TextUtils.equals(bookShow.showId, showId)) {
                return bookShow;
            }
        }
        return null;
    }

    public LiveShowBroadcast getLiveShowBroadcast(String showId) {
        for (LiveShowBroadcast broadcast : liveShowBroadcastList) {
            if (TextUtils.equals(broadcast.showId, showId)) {
                return broadcast;
            }
        }
        return null;
    }
}
