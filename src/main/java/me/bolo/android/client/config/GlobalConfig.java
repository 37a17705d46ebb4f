/*
 * A plain holder whose public field is filled and read directly; it has no methods.
 */
package me.bolo.android.client.config;

/**
 * Settings the server hands the app. peleBufferDuration: how long the live player buffers
 * before it plays a live room, in ms; 0 lets the player choose.
 */
public class GlobalConfig {
    public int peleBufferDuration;
}
