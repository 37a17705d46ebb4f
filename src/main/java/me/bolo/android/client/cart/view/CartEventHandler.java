/*
 * Each method takes the clicked view and reads its target from the view's tag, so an
 * implementation needs no row positions of its own.
 */
package me.bolo.android.client.cart.view;

import android.view.View;

/**
 * The clicks of the cart's rows, as its bindings call them; each view carries in its tag the line,
 * group or ids it acts on.
 */
public interface CartEventHandler {

    void onClickAdd(View view);

    void onClickSub(View view);

    void onClickCheck(View view);

    void onClickCheckGroup(View view);

    void onClickDelete(View view);

    void onClickPurchase(View view);

    void onClickItem(View view);

    void onClickClear(View view);

    void onClickSettle(View view);
}
