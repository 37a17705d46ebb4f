package me.bolo.client.danmaku.loader;

/**
 * Stands in for the barrage engine's exception (outside code not in the tree) for data a loader
 * cannot load.
 */
public class IllegalDataException extends Exception {
}
