/*
 * An Entity that also carries a string map of request parameters, with a plain getter and setter.
 */
package io.swagger.client.model;

import java.util.Map;

/**
 * An entity whose content is fetched later with reqParams.
 */
public class AsyncEntity extends Entity {
    /**
     * Null until set; the setter keeps the given map itself.
     */
    private Map<String, String> reqParams;

    public Map<String, String> getReqParams() {
        return reqParams;
    }

    public void setReqParams(Map<String, String> reqParams) {
        this.reqParams = reqParams;
    }
}
