package me.bolo.android.client.model.home;

/**
 * A free-style block in a home or live list: an optional title, banner and banner block, with the
 * flags saying which of them are shown.
 */
public class FreeStyle extends FreeStyleBlock {
}
