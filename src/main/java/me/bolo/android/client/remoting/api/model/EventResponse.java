/*
 * Holds two counts returned from an event change: updated and deleted.
 */
package me.bolo.android.client.remoting.api.model;

public class EventResponse {
    public int updated;
    public int deleted;
}
