package me.bolo.android.client.model;

/**
 * The red envelope entrance of the order list: an icon opening link.
 */
public class RedEnvelopeEntrance {
    public RedEnvelope redEnvelope;

    /** The entrance. */
    public static class RedEnvelope {
        public String icon;
        public String link;
    }
}
