package me.bolo.android.client.model.live;

/**
 * Chat history of a replay. The same shape as liveroom.TalkHistoryModel, which the player and
 * DanMuHelper take; extending it lets this one be passed to them.
 */
public class TalkHistoryModel extends me.bolo.android.client.liveroom.TalkHistoryModel {
}
