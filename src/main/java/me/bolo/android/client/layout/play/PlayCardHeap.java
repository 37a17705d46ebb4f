/*
 * Pools card views by layout resource id so clusters can reuse them instead of inflating new ones.
 * getCard hands back a pooled card for the requested layout or inflates one. recycle walks a
 * cluster's tiles, adds each card to the list for its tile's layout, then removes all the cards
 * from the cluster.
 */
package me.bolo.android.client.layout.play;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.layout.play.PlayCardClusterMetadata.CardMetadata;
import me.bolo.android.utils.Utils;

public class PlayCardHeap {

    /**
     * The lists have no locking; Utils.ensureOnMainThread is called before each access.
     */
    private final SparseArray<List<PlayCardViewBase>> mHeap = new SparseArray<>();

    public PlayCardViewBase getCard(CardMetadata cardMetadata, LayoutInflater inflater) {
        Utils.ensureOnMainThread();

        int layoutId = cardMetadata.getLayoutId();

        List<PlayCardViewBase> available = mHeap.get(layoutId);

        if (available == null) {
            // The list is created on first request; recycle adds to mHeap.get(layoutId) without a
            // null check, so it needs the list to exist already.
            mHeap.put(layoutId, new ArrayList<PlayCardViewBase>());
        }

        available = mHeap.get(layoutId);
        // Inflated with no parent and not attached; the caller adds the card to its own view.
        // Pooled cards come off the front of the list.
        return available.isEmpty() ? (PlayCardViewBase) inflater.inflate(layoutId, null, false)
                : available.remove(0);
    }

    public void recycle(PlayCardClusterView cluster) {
        Utils.ensureOnMainThread();
        // A null cluster, or one with no cards, leaves the heap unchanged.
        if (cluster != null && cluster.hasCards()) {
            PlayCardClusterMetadata clusterMetadata = cluster.getMetadata();
            int tileCount = clusterMetadata.getTileCount();
            for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
                View card = cluster.getCardChild(tileIndex);
                CardMetadata cardMetadata = clusterMetadata.getTileMetadata(tileIndex).getCardMetadata();

                if (card != null) {
                    PlayCardViewBase playCommonCard = (PlayCardViewBase) card;
                    int layoutId = cardMetadata.getLayoutId();
                    mHeap.get(layoutId).add(playCommonCard);
                }
            }
            // Cards are detached only after all are pooled, so each can later be added to another
            // parent.
            cluster.removeAllCards();
        }
    }
}
