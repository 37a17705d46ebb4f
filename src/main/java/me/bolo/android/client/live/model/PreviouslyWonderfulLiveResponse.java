/*
 * Groups a list of past shows with the full and selected tag lists.
 */
package me.bolo.android.client.live.model;

import java.util.List;

public class PreviouslyWonderfulLiveResponse {


    public List<String> tags;

    public List<PreviouslyWonderfulVideoModel> pastShows;
    public List<String> selectedTags;


}
