/*
 * Two lists of policy blocks, one block per cart group, split by whether the lines are active.
 */
package me.bolo.android.client.model.postage;

import java.util.List;

/**
 * Postage policies of a cart, per group, for active and inactive lines.
 */
public class PostagePolicies {
    public List<PolicyBlock> activeItems;
    public List<PolicyBlock> inactiveItems;
}
