package io.swagger.client.model;

/**
 * An entity whose value is a ServiceTips: service tips.
 */
public class ServiceTipsEntity extends Entity {
}
