/*
 * Pages through the replay history of one live show and builds the header rows shown above it.
 * BucketedList drives the loading: the constructor supplies the first URL, getNextPageUrl advances
 * currentPageOffset for each further page, makeRequest issues the call, and getItemsFromResponse
 * pulls the items out. setLiveShow must be called before a further page is requested or
 * createHeadData runs, because both read liveShow. createHeadData rebuilds the shared headsData
 * list that getHeadData returns.
 */
package me.bolo.android.client.liveroom.model;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveContentList extends BucketedList<LiveShowContentModels, Object> {


    private LiveShow liveShow;
    private List<Object> headsData = new ArrayList<>();

    public LiveContentList(BolomeApi api, Bundle parameters) {
        // The first page uses offset 0 and page size 20, with the caller's parameters bundle
        // supplying the query.
        super(api.makeListUrl(BolomeApi.ListType.REPLAY_HISTORY, parameters, 0,
                20), true);
        setBolomeApi(api);
    }

    public void setLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
    }

    public LiveShow getLiveShow() {
        return liveShow;
    }

    @Override
    protected String getNextPageUrl() {
        // The offset is incremented before the URL is built, so after the constructor's offset-0
        // request the calls here ask for 1, then 2, and so on.
        currentPageOffset += 1;
        Bundle bundle = new Bundle();
        // Later pages take the show id from liveShow under "showID" instead of the constructor's
        // bundle, so liveShow must already be set.
        bundle.putString("showID", liveShow.liveshowId);
        return mBolomeApi.makeListUrl(BolomeApi.ListType.REPLAY_HISTORY, bundle, currentPageOffset
                , 20);
    }

    @Override
    protected List<Object> getItemsFromResponse(LiveShowContentModels response) {
        // The response list is returned as is, and its elements become this list's items.
        return response.liveShowContentModels;
    }

    @Override
    protected void prepare() {
        //do noting
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // BolomeApi builds the request with this list passed as its callbacks.
        return mBolomeApi.getReplayHistory(url, this, this);
    }

    public void addAll(List<Object> list) {
        // Appending to mItems directly bypasses paging and the page offset.
        mItems.addAll(list);
    }

    public void addAll(List<Object> list, int index) {
        // Inserting at an index shifts the existing items at and after that index.
        mItems.addAll(index, list);
    }

    public void add(Object o) {
        mItems.add(o);
    }

    /**
     * 创建头部信息
     */
    public List<Object> createHeadData() {
        // Clearing first keeps repeated calls from duplicating rows. The returned list is the same
        // instance that getHeadData returns.
        headsData.clear();
        AnchorsModel shortAnchorModel = createShortAnchorModel();
        AnchorsModel anchorsModel = createAnchorModel();
        FAQsModel faQsModel = createFAQModel();
        if (shortAnchorModel != null) {
            headsData.add(shortAnchorModel);
        }
        if (anchorsModel != null) {
            headsData.add(anchorsModel);
        }
        if (faQsModel != null) {
            headsData.add(faQsModel);
        }
        // The history marker is added only once items have loaded. A new marker is built on each
        // call, so its expand flag resets to false.
        if (mItems.size() > 0) {
            ExpandableHistoryModel expandableHistoryModel = createExpandableHistoryModel();
            if (expandableHistoryModel != null) {
                headsData.add(expandableHistoryModel);
            }
        }
        return headsData;
    }

    public List<Object> getHeadData() {
        return headsData;
    }

    /**
     * 创建短片头部信息
     */
    private AnchorsModel createShortAnchorModel() {
        AnchorsModel model = null;
        //有短片
        if (liveShow.showUrl.shortFilmFlvUrl != null
                && liveShow.showUrl.shortFilmFlvUrl.size() > 0) {
            model = new AnchorsModel();
            //节目短片
            model.anchors = liveShow.shortAnchors;
            model.videoType = VideoType.SHORT;
        }
        return model;
    }

    /**
     * 创建完整版头部信息
     */
    private AnchorsModel createAnchorModel() {
        AnchorsModel model = null;
        //有完整版
        if (liveShow.showUrl.isFilmOk && liveShow.showUrl.filmFlvUrl != null && liveShow
                .showUrl.filmFlvUrl.size() > 0) {
            model = new AnchorsModel();
            //节目锚点
            model.anchors = liveShow.anchors;
            model.videoType = VideoType.COMPLETE;
        }
        return model;
    }

    /**
     * 创建问答信息
     */
    private FAQsModel createFAQModel() {
        FAQsModel model = null;
        if (liveShow.faqs != null && liveShow.faqs.size() > 0) {
            model = new FAQsModel();
            // The show's list is assigned by reference, replacing the empty list that the
            // constructor created.
            model.objectList = liveShow.faqs;
        }
        return model;
    }

    /**
     * 创建直播历史标
     */
    public ExpandableHistoryModel createExpandableHistoryModel() {
        return new ExpandableHistoryModel();
    }
}
