/*
 * Response container for one replay-history page; its list starts empty, and LiveContentList uses
 * it as that page's items.
 */
package me.bolo.android.client.liveroom.model;

import java.util.ArrayList;
import java.util.List;

public class LiveShowContentModels {

    public List<Object> liveShowContentModels;

    public LiveShowContentModels() {
        liveShowContentModels = new ArrayList<>();
    }
}
