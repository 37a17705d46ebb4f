/*
 * Builds a grid of three columns with one mini card per cell. The cards fill the grid left to
 * right and then top to bottom.
 */
package me.bolo.android.client.layout.play;

/**
 * The cluster grids of mini cards: three columns, as many rows as the cards fill, the cards in
 * row order.
 */
public class PlayCardMiniClusterRepository {

    private static final int COLUMNS = 3;

    private PlayCardMiniClusterRepository() {
    }

    /**
     * A grid for docsSize cards of cardType; cards take their own height.
     */
    public static PlayCardClusterMetadata getMetadata(int docsSize, int cardType) {
        // Rounds up and never goes below one row: 7 cards give (7 + 2) / 3 = 3 rows, and 0 cards
        // give one empty row.
        int rows = Math.max(1, (docsSize + COLUMNS - 1) / COLUMNS);
        PlayCardClusterMetadata metadata = new PlayCardClusterMetadata(COLUMNS, rows).setRespectChildHeight();
        for (int i = 0; i < docsSize; i++) {
            // Card i sits in column i % 3 and row i / 3, so card 4 sits in column 1, row 1.
            metadata.addTile(PlayCardClusterMetadata.CARD_MINI_METADATA, i % COLUMNS, i / COLUMNS);
        }
        return metadata;
    }
}
