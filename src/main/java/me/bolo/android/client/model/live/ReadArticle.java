/*
 * Carries the points that reading an article earned.
 */
package me.bolo.android.client.model.live;

/**
 * Reply to reading an article: the points it earned.
 */
public class ReadArticle {
    public int deltaPoint;
}
