package me.bolo.android.client.model.order;

/**
 * Reply to checking how often an identity has been used for orders.
 */
public class IdentityCount {
}
