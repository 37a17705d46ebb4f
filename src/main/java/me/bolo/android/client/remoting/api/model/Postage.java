/*
 * Postage details: labelled display blocks plus one amount policy with totals, margin and an
 * enabled switch.
 */
package me.bolo.android.client.remoting.api.model;

import java.util.List;

public class Postage {
    public String id;
    public List<PolicyDisplay> blocks;
    public Policy amountPolicy;

    /**
     * Non-static inner class, so an instance needs an enclosing Postage; Policy is the same.
     */
    public class PolicyDisplay {
        public String title;
        public String label;
        public String value;
    }

    public class Policy {
        public String description;
        public String label;
        public String total;
        public String margin;
        public String postage;
        public boolean enabled;
    }
}
