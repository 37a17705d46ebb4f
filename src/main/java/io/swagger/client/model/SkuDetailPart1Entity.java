package io.swagger.client.model;

/**
 * An entity whose value is a SkuDetailPart1: the first part of a catalog's details.
 */
public class SkuDetailPart1Entity extends Entity {
}
