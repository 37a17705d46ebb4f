/*
 * Pairs a list of tag strings with a separate integer length field.
 */
package me.bolo.android.client.live.model;

import java.util.List;

public class TagResponseModel {

    public int length;
    public List<String> tags;
}
