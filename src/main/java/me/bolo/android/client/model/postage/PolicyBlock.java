/*
 * Groups one cart group's postage lines into head, body, foot and extra lists; the has methods let
 * a bound layout skip an empty section.
 */
package me.bolo.android.client.model.postage;

import android.databinding.ObservableBoolean;

import java.util.List;

/**
 * Postage policy of one cart group (type): head, body, foot and extra lines. showFoot says whether
 * a bound header shows the foot.
 */
public class PolicyBlock {
    public int type;
    public List<PolicyDisplay> head;
    public List<PolicyDisplay> body;
    public List<PolicyDisplay> foot;
    public List<PolicyDisplay> extra;

    /**
     * Final so a binding always sees the same observable; it starts false, so the foot stays
     * hidden until it is set.
     */
    public final ObservableBoolean showFoot = new ObservableBoolean();

    public boolean hasHead() {
        // Null and empty count alike, so a missing section and an empty one both read as absent.
        return head != null && !head.isEmpty();
    }

    public boolean hasBody() {
        return body != null && !body.isEmpty();
    }

    public boolean hasFoot() {
        return foot != null && !foot.isEmpty();
    }

    public boolean hasExtra() {
        return extra != null && !extra.isEmpty();
    }
}
