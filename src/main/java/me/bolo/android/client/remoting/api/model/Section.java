/*
 * Serializable pair of a section name and its url.
 */
package me.bolo.android.client.remoting.api.model;

import java.io.Serializable;

public class Section implements Serializable {
    public String section;
    public String url;
}
