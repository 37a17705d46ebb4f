package io.swagger.client.model;

/**
 * An entity whose value is a Propaganda: a promotion.
 */
public class PropagandaEntity extends Entity {
}
