/*
 * Base for list cells: it wraps one data object and the drawing hints an adapter reads, namely the
 * layout id and the separator flags. All hints start as 0 or false and change only through their
 * setters. Extending BaseObservable lets data binding watch subclasses that call notifyChange.
 */
package me.bolo.android.client.model;

import android.databinding.BaseObservable;

import java.util.Collections;
import java.util.List;

/**
 * A list cell wrapping one data object. cardResourceId is the layout a card is drawn with. A cell
 * may stand for several cells (its children), which then replace it in a list. The top line,
 * bottom line and bottom padding flags say which separators the cell draws.
 */
public class CellModel<T> extends BaseObservable {
    protected T data;
    private int cardResourceId;
    private boolean topLine;
    private boolean bottomLine;
    private boolean bottomPadding;

    public CellModel(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getCardResourceId() {
        return cardResourceId;
    }

    public void setCardResourceId(int cardResourceId) {
        this.cardResourceId = cardResourceId;
    }

    /**
     * The base cell has no children; a subclass overriding this should also override getChildren
     * so the two agree.
     */
    public boolean hasChildren() {
        return false;
    }

    /**
     * The cells this one stands for; empty unless hasChildren() is true.
     */
    public List<CellModel> getChildren() {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    public boolean hasTopLine() {
        return topLine;
    }

    public void setTopLine(boolean topLine) {
        this.topLine = topLine;
    }

    public boolean hasBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public boolean hasBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(boolean bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
