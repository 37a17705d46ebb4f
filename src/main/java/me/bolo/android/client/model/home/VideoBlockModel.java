/*
 * Loads the content blocks for a place name through the API, stores the reply and notifies
 * watchers. It is ready once at least one block is present.
 */
package me.bolo.android.client.model.home;

import com.android.volley.Response;

import java.util.List;

import me.bolo.android.client.model.catalog.Block;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.viewmodel.BaseViewModel;

/**
 * Holds the video blocks loaded for a place.
 */
public class VideoBlockModel extends BaseViewModel implements
        Response.Listener<List<Block>>{

    private List<Block> mBlocks;

    /**
     * Wraps blocks already in hand; no API is passed to the base class here, unlike the other
     * constructor that loadVideoBlock depends on.
     */
    public VideoBlockModel(List<Block> blocks) {
        mBlocks = blocks;
    }

    public VideoBlockModel(BolomeApi boloApi) {
        super(boloApi);
    }

    public void loadVideoBlock(String place) {
        mBolomeApi.getBlocks(place, this, this);
    }

    @Override public void onResponse(List<Block> response) {
        mBlocks = response;
        notifyDataSetChanged();
    }

    @Override public boolean isReady() {
        return mBlocks != null && mBlocks.size() > 0;
    }

    public List<Block> getBlocks() {
        return mBlocks;
    }
}
