/*
 * Response holding one success flag.
 */
package me.bolo.android.client.liveroom;

public class UpgradeRedEnvelopeModel {

    public boolean success;
}
