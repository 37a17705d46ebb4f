package io.swagger.client.model;

/**
 * A video related to a catalog.
 */
public class RelatedVideo {
}
