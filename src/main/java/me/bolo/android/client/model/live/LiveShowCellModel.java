/*
 * Wraps a LiveShow for a list cell and answers the layout's questions about status, brand,
 * booking, catalogs and first article. Every check tests data for null first, so a cell without a
 * show reads as having none of these. Catalog cells are built lazily once and then reused. model
 * is cell state set by the caller, not taken from the show.
 */
package me.bolo.android.client.model.live;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;

/**
 * List cell for a LiveShow. model records which of the two banners a cross-fading cell shows
 * (0 none yet, 1 or 2).
 */
public class LiveShowCellModel extends CellModel<LiveShow> {
    /**
     * Only setModel sets this value; the cell never derives it from data.
     */
    private int model;
    /**
     * Null until getCatalogCellModels first runs, then kept for the cell's life.
     */
    private List<CatalogCellModel> catalogCellModels;

    public LiveShowCellModel(LiveShow data) {
        super(data);
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public boolean isInTrailer() {
        return data != null && data.isInTrailer();
    }

    public boolean isInProgress() {
        return data != null && data.isInProgress();
    }

    public boolean isStandBy() {
        return data != null && data.isStandBy();
    }

    public boolean hasBrand() {
        return data != null && data.brand != null;
    }

    /**
     * True when the show takes bookings and carries its booking state.
     */
    public boolean hasBooking() {
        // A show with enableBooking true but a null booking still counts as having no booking, so
        // getBooking is non-null whenever this returns true.
        return data != null && data.enableBooking && data.booking != null;
    }

    public Booking getBooking() {
        return data == null ? null : data.booking;
    }

    public boolean hasCatalogs() {
        return data != null && data.catalogs != null && !data.catalogs.isEmpty();
    }

    /**
     * The show's catalogs, each in its own cell. Built on first call and kept; empty without
     * catalogs.
     */
    public List<CatalogCellModel> getCatalogCellModels() {
        // Built only once. Later changes to data.catalogs are not reflected, because the cached
        // list is returned as it is. Without catalogs the cached list stays empty, never null.
        if (catalogCellModels == null) {
            catalogCellModels = new ArrayList<>();
            if (hasCatalogs()) {
                for (Catalog catalog : data.catalogs) {
                    // Adds one cell per catalog, in the show's order, so three catalogs give three
                    // cells.
                    catalogCellModels.add(new CatalogCellModel(catalog));
                }
            }
        }
        return catalogCellModels;
    }

    public boolean hasArticle() {
        return data != null && data.articles != null && !data.articles.isEmpty();
    }

    /**
     * The first article of the show, or null when it has none.
     */
    public LiveShowArticle getArticle() {
        // Only the first article is used. With articles [a, b] it returns a; a null or empty list
        // gives null.
        return hasArticle() ? data.articles.get(0) : null;
    }

    /** The top block shows when the cell has a top line. */
    public boolean showTopBlock() {
        // Delegates to hasTopLine from CellModel, so the top block follows the cell's line flags,
        // not the show's data.
        return hasTopLine();
    }

    /** The bottom timeline shows when the cell has a bottom line. */
    public boolean hasBottomTimeline() {
        // Delegates to hasBottomLine from CellModel in the same way.
        return hasBottomLine();
    }
}
