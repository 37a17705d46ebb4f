package io.swagger.client.model;

/**
 * An entity whose value is a RelatedVideo: a video related to a catalog.
 */
public class RelatedVideoEntity extends Entity {
}
