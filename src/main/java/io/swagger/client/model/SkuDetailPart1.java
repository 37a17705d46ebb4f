package io.swagger.client.model;

/**
 * First part of a catalog's details page.
 */
public class SkuDetailPart1 {
}
