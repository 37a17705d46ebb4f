/*
 * Pairs a cart line group with a start position that the caller passes in.
 */
package me.bolo.android.client.model.cart;

public class CartLineGroupPosition {
	public int startPosition;
	public CartLineGroup cartLineGroup;
	public CartLineGroupPosition(int startPosition, CartLineGroup cartLineGroup) {
		this.startPosition = startPosition;
		this.cartLineGroup = cartLineGroup;
	}
}
