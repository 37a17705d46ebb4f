package io.swagger.client.model;

/**
 * A promotion shown on a catalog's details page.
 */
public class Propaganda {
}
