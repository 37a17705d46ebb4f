package me.bolo.android.client.model.home;

/**
 * A separator row between home sections.
 */
public class Separator {
}
