/*
 * Holds the fields of both page forms side by side, so one class reads either reply; banners and
 * icons belong to both forms.
 */
package me.bolo.android.client.model.home;

import java.util.List;

import me.bolo.android.client.model.live.LiveShow;

/**
 * Content of a home page. Older pages use banners, icons, notices, showList and homeBlocks; newer
 * ones banners, icons, live, freestyle, shows and sections.
 */
public class HomeBlocks {
    public List<Banner> banners;
    public List<IconRow> icons;
    public List<Notice> notices;
    public List<LiveShow> showList;
    public List<FreeBlock> homeBlocks;
    /**
     * A single live show, separate from the shows list.
     */
    public LiveShow live;
    public FreeStyle freestyle;
    public List<LiveShow> shows;
    public List<Section> sections;
}
