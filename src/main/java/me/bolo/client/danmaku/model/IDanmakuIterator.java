/*
 * Cursor over danmaku items that supports removal and rewinding to the start.
 */
package me.bolo.client.danmaku.model;

public interface IDanmakuIterator {
    boolean hasNext();

    BaseDanmaku next();

    void remove();

    void reset();
}
