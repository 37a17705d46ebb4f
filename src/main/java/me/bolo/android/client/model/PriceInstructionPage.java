/*
 * Data holder carrying a list of strings in its shop_head field.
 */
package me.bolo.android.client.model;

import java.util.List;

public class PriceInstructionPage {
    public List<String> shop_head;
}
