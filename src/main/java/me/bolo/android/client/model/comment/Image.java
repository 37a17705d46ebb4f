/*
 * Holds one picture's address and its review status code.
 */
package me.bolo.android.client.model.comment;

/**
 * A picture attached to a comment. status 2 marks a picture that passed review.
 */
public class Image {
    public String imageUrl;
    public int status;
}
