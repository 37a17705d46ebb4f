/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package me.bolo.android.client.catalog.eventbus;

public class FlashSaleFinishEvent {
}
