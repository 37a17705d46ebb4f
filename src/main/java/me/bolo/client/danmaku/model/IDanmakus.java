/*
 * Collection contract for danmaku items, with add, remove, lookup, first and last access,
 * iteration and start-to-end time-range subsets through sub and subnew.
 */
package me.bolo.client.danmaku.model;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean isEmpty();

    IDanmakus sub(long startTime, long endTime);

    IDanmakus subnew(long startTime, long endTime);

    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    IDanmakuIterator iterator();

    void clear();

    void setSubItemsDuplicateMergingEnabled(boolean enable);

    boolean removeItem(BaseDanmaku item);

    boolean contains(BaseDanmaku item);
}
