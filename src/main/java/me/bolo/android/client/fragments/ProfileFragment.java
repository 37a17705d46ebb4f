package me.bolo.android.client.fragments;

/**
 * Empty class with no members and no base type.
 */
public class ProfileFragment {
}
