/*
 * Plain data holder for a cancellation result; lastUpdate is a boxed Long, so it can be null,
 * unlike the int fields.
 */
package me.bolo.android.client.remoting.api.model;

public class CancelResponse {
    public String id;
    public String reason;
    public int total;
    public String lineItemId;
    public String reservationId;
    public String updated;
    public int status;
    public Long lastUpdate;
    public String amount;
    public String logisticsId;
}
