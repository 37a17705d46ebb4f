package io.swagger.client.model;

/**
 * An entity whose value is a Sku: the second part of a catalog's details.
 */
public class SkuDetailPart2Entity extends Entity {
}
