package me.bolo.client.danmaku.model;

/**
 * Stands in for the barrage engine's duration (outside code not in the tree): how long a danmaku
 * stays on screen, in ms.
 */
public class Duration {

    public final long value;

    public Duration(long value) {
        this.value = value;
    }
}
