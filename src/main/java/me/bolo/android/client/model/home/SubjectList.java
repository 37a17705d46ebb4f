/*
 * Pages through subjects with BolomeApi in one of two modes, chosen by whether url is empty. With
 * no url, the page URL comes from makeListUrl for the list type. Otherwise it is a page of the
 * given url from generatePageBuilder. The constructor builds page 0 in that mode, and
 * getNextPageUrl advances mInitialPage and builds the next page the same way.
 */
package me.bolo.android.client.model.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.Collections;
import java.util.List;

import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Paged subjects, 20 a page: all of them, or those of a url (a search); the first page brings
 * the count and the tags that narrow the search.
 */
public class SubjectList extends CatalogList<SubjectList.SubjectResponse, Subject> {

    /** A page of subjects. */
    public static class SubjectResponse {
        public int count;
        public List<String> tags;
        public List<Subject> subjects;
    }

    public SubjectList(BolomeApi api, boolean autoLoadNextPage) {
        // No url and no parameters, so every page comes from makeListUrl for SUBJECT.
        this(api, BolomeApi.ListType.SUBJECT, null, null, autoLoadNextPage);
    }

    public SubjectList(BolomeApi api, BolomeApi.ListType listType, String url, Bundle parameters,
                       boolean autoLoadNextPage) {
        // A null or empty url both select makeListUrl, as TextUtils.isEmpty treats them alike.
        super(TextUtils.isEmpty(url) ? api.makeListUrl(listType, parameters, 0, 20)
                : api.generatePageBuilder(url, 0, 20), 20, autoLoadNextPage);
        mBolomeApi = api;
        mListType = listType;
        mUrl = url;
        mParameters = parameters;
    }

    @Override
    protected List<Subject> getItemsFromResponse(SubjectResponse response) {
        // Only page 0 sets tags and count; later pages leave them as they are.
        if (mInitialPage == 0) {
            tags = response.tags;
            mCount = response.count;
        }
        // A reply without subjects gives an immutable empty list, not null.
        return response.subjects == null ? Collections.<Subject>emptyList() : response.subjects;
    }

    @Override
    protected String getNextPageUrl() {
        mInitialPage++;
        // Same empty-url test as the constructor, so all pages use one URL mode.
        if (TextUtils.isEmpty(mUrl)) {
            return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, 20);
        }
        return mBolomeApi.generatePageBuilder(mUrl, mInitialPage, 20);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getSubjects(url, this, this);
    }
}
