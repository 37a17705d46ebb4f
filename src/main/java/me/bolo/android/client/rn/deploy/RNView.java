/*
 * Plain data holder that is filled from the server's JSON and then completed by RNEngine.
 */
package me.bolo.android.client.rn.deploy;

/**
 * A deployed React Native view: the module name the bundle registers and the JS bundle the server
 * sends; absoluteUrl is the bundle's file once saved on the device.
 */
public class RNView {
    public String name;
    public String bundle;
    /**
     * Null until RNEngine has written the bundle.
     */
    public String absoluteUrl;
}
