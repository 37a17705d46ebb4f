package me.bolo.android.client.cart.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.List;

import me.bolo.android.client.cart.view.CartView;
import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.postage.PostageParams;

/**
 * Cart presenter interface, provide actions of CartPresenter.
 * @see me.bolo.android.client.cart.presenter.CartPresenterImpl
 */
public interface CartPresenter extends MvpPresenter<CartView> {

    /**
     * Query the cart list.
     * @param isPullToRefresh true if request get cart list from pull-to-refresh operation.
     */
    public void loadCart(boolean isPullToRefresh);

    /**
     * Update the quote line. eg. quantity, component.
     * @param quoteLineId quote line id.
     * @param quantity quantity of quote line.
     * @param component component id of quote line .
     */
    public void updateQuoteLine(String quoteLineId, String quantity, String component);

    /**
     * Delete the quote line.
     * @param quoteLineId quote line id.
     */
    public void deleteQuoteLine(String quoteLineId);

    /**
     * Delete the quote lines by multiple quote line ids.
     * @param quoteLineIds quote line id.
     */
    public void batchDeleteQuoteLines(String quoteLineIds);

    /**
     * Clear inactive item from shopping cart.
     */
    public void clearInactiveCartItem();

    /**
     * Get all the line ids group by type.
     * @return all the line ids.
     */
    public List<PostageParams> getAllGroupedLineIds();
    /**
     * Get the selected line ids group by type.
     * @return selected line ids.
     */
    public List<PostageParams> getSelectedGroupedLineIds();

    /**
     * Get the selected line ids of a single line group.
     * @param cartLineGroup line group to read the selected items from.
     * @return postage params holding the selected line ids of the group.
     */
    public List<PostageParams> getSingleGroupedPostageParams(CartLineGroup cartLineGroup);

    /**
     * get selected quotelines from lineGroup
     * @param cartLineGroup line group to read the selected items from.
     * @return a list holding one group with only the selected items.
     */
    public List<CartLineGroup> getSingleCartLineGroup(CartLineGroup cartLineGroup);

    /**
     * Net request postage according to the all line id or selected line id.
     */
    public void checkPostage(List<PostageParams> postageParam, boolean isCheckAll);

    /**
     * Net request postage prepare for order creation.
     * @param cartLineGroup line group kept for the post check result.
     */
    public void postCheck(List<PostageParams> postageParam, CartLineGroup cartLineGroup);

    /**
     * Reads the loaded cart list, so call it only after loadCart has run and before the view is
     * detached. The implementation does not null-check the list.
     */
    public boolean isAllInactiveItems();

    /**
     * Are all quote lines selected?
     * @return true:all quotes is selected, false use select not all quotes.
     */
    public boolean isAllChecked();

    /**
     * Is the cart data loaded?
     * @return true:cart list exists and is ready, false otherwise.
     */
    public boolean isDataReady();

    /**
     * True when the loaded cart holds at least one active line. It has the same precondition as
     * isAllInactiveItems: the cart list must exist, which means loadCart has run and the view is
     * still attached.
     */
    public boolean hasActiveItems();
}
