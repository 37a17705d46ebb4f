package me.bolo.client.danmaku.model;

/**
 * Stands in for the barrage engine's displayer (outside code not in the tree): the surface the
 * danmakus are measured and laid out for.
 */
public interface IDisplayer {

    float getDensity();

    int getWidth();

    boolean isHardwareAccelerated();
}
