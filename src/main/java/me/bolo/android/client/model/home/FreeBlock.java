/*
 * Which of freeStyle or block is set follows from type.
 */
package me.bolo.android.client.model.home;

import me.bolo.android.client.model.catalog.Block;

/**
 * A home block. type "free_style" carries freeStyle; a video block carries block.
 */
public class FreeBlock {
    public String type;
    public FreeStyle freeStyle;
    public Block block;
}
