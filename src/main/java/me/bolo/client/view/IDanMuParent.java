/*
 * Defines the calls a barrage layer takes to add items, clear them and start moving them.
 */
package me.bolo.client.view;

/**
 * Where barrage items are shot: it moves and draws them.
 */
public interface IDanMuParent {
    void add(DanMuView danMuView);

    /** index -1 adds at the end. */
    void add(int index, DanMuView danMuView);

    void clear();

    void prepare();
}
