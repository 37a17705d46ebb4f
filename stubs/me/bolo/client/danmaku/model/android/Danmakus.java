// Stand-in for the barrage engine (outside code): the danmaku list.
package me.bolo.client.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import me.bolo.client.danmaku.model.BaseDanmaku;
import me.bolo.client.danmaku.model.IDanmakuIterator;
import me.bolo.client.danmaku.model.IDanmakus;

/**
 * Stands in for the barrage engine's danmaku list (outside code not in the tree): the danmakus
 * kept in order of their time. With duplicate merging on, a sub list keeps one danmaku per text.
 */
public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items = new ArrayList<>();
    private boolean duplicateMerging;

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (items.contains(item)) {
            return false;
        }
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
        return true;
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized IDanmakus sub(long startTime, long endTime) {
        Danmakus sub = new Danmakus();
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku item : items) {
            if (item.time >= startTime && item.time <= endTime) {
                String text = String.valueOf(item.text);
                if (!duplicateMerging || !texts.contains(text)) {
                    texts.add(text);
                    sub.items.add(item);
                }
            }
        }
        return sub;
    }

    @Override
    public IDanmakus subnew(long startTime, long endTime) {
        return sub(startTime, endTime);
    }

    @Override
    public synchronized BaseDanmaku first() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public synchronized BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public IDanmakuIterator iterator() {
        return new IDanmakuIterator() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < items.size();
            }

            @Override
            public BaseDanmaku next() {
                return items.get(next++);
            }

            @Override
            public void remove() {
                items.remove(--next);
            }

            @Override
            public void reset() {
                next = 0;
            }
        };
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public void setSubItemsDuplicateMergingEnabled(boolean enable) {
        duplicateMerging = enable;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    @Override
    public synchronized boolean contains(BaseDanmaku item) {
        return items.contains(item);
    }
}
