/*
 * One page of live-subject search results, with a count and tags.
 */
package me.bolo.android.client.model.serach;

import java.util.List;

public class BlockLiveSubject {
    public int count;
    public List<String> tags;
    public List<LiveSubject> liveshows;

}
