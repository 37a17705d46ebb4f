/*
 * Pages cell models from the entity API and resolves AsyncCellModel placeholders among them. Each
 * placeholder's doAsync result is converted to cells that take its slot in mItems, and every
 * registered OnEntityChangedListener is then told. With lazyLoad the fetch starts whenever getItem
 * returns the placeholder; otherwise each placeholder is started as soon as its page is parsed.
 * Each response replaces queryParams for the next page, while originalQueryParams keeps the
 * construction-time map so resetCurrentPageOffset can return to it. The type, both parameter maps
 * and the lazyLoad flag are written to a Parcel and read back.
 */
package me.bolo.android.client.remoting.swagger;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import io.swagger.client.model.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import me.bolo.ViewHolderPool;
import me.bolo.android.client.model.AsyncCellModel;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.client.utils.BoloLog;
import me.bolo.android.entity.EntityHelper;

public class MEntityBuckList extends BucketedList<Entity, CellModel>
        implements Parcelable {
    private Map<String, String> queryParams;
    /**
     * The map given at construction, restored by resetCurrentPageOffset.
     */
    private Map<String, String> originalQueryParams;

    private String entityType;
    private boolean lazyLoad;

    private List<OnEntityChangedListener> entityChangedListeners;

    /**
     * The list is created on the first add; the same listener can be added more than once and is
     * then notified once per add.
     */
    public void addOnEntityChangedListener(OnEntityChangedListener l) {
        if (entityChangedListeners == null) {
            entityChangedListeners = new ArrayList<>();
        }
        entityChangedListeners.add(l);
    }

    public void removeOnEntityChangedListener(OnEntityChangedListener l) {
        if (entityChangedListeners != null) {
            // Removes only the first occurrence of a listener that was added more than once.
            entityChangedListeners.remove(l);
        }
    }

    public void clearOnEntityChangedListeners() {
        if (entityChangedListeners != null) {
            entityChangedListeners.clear();
        }
    }

    public interface OnEntityChangedListener {
        void onEntityDataChanged();
    }

    public MEntityBuckList(String entityType, Map<String, String> queryParams,
                           boolean autoLoadNextPage) {
        // Delegates with lazyLoad false, so placeholders are fetched as soon as each page is
        // parsed.
        this(entityType, queryParams, autoLoadNextPage, false);
    }

    public MEntityBuckList(String entityType, Map<String, String> queryParams,
                           boolean autoLoadNextPage, boolean lazyLoad) {
        super(ApiUri.BASE_API_URI.toString(), autoLoadNextPage);
        this.entityType = entityType;
        this.originalQueryParams = queryParams;
        this.queryParams = queryParams;
        this.lazyLoad = lazyLoad;
    }

    @Override
    public CellModel getItem(int position) {
        CellModel mItem = super.getItem(position);

        // Each read of a placeholder position calls doAsync again, for as long as the placeholder
        // is still in the list.
        if (lazyLoad) {
            invokeAsyncCellModel(mItem);
        }

        return mItem;
    }

    private void invokeAsyncCellModel(CellModel mItem) {
        final CellModel asyncCellModel = mItem;
        if (mItem instanceof AsyncCellModel) {
            ((AsyncCellModel) asyncCellModel).doAsync(new AsyncCellModel.AsyncListener() {
                @Override
                public void callBack(Entity value) {
                    // Looked up in mItems when the result arrives, since earlier replacements may
                    // have shifted its position.
                    int index = mItems.indexOf(asyncCellModel);
                    // A placeholder asked for again before its first fetch returned is already
                    // replaced when the later fetches return.
                    if (index < 0) {
                        return;
                    }
                    List<CellModel> dataCellModels = EntityHelper
                            .entityToCellMdoel(value);
                    // Inserting after the placeholder and then removing it puts the new cells in
                    // its slot: [A, P, B] with results [X, Y] becomes [A, P, X, Y, B], then [A, X,
                    // Y, B].
                    mItems.addAll(index + 1, dataCellModels);
                    mItems.remove(asyncCellModel);

                    if (entityChangedListeners != null) {
                        // Walks from the end so that a listener removing itself during its
                        // callback does not shift the ones still to be called.
                        for (int i = entityChangedListeners.size() - 1; i >= 0; i--) {
                            entityChangedListeners.get(i)
                                    .onEntityDataChanged();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // On failure the placeholder stays in the list and no listener is notified.
                    BoloLog.e(error.getMessage());
                }
            });
        }
    }

    @Override
    protected List<CellModel> getItemsFromResponse(Entity response) {
        queryParams = EntityHelper.paramsFromEntity(response);
        List<CellModel> cellModels = EntityHelper.entityToCellMdoel(response);
        if (!lazyLoad) {
            for (CellModel mItem : cellModels) {
                // Cells that are not AsyncCellModel are passed over inside invokeAsyncCellModel.
                invokeAsyncCellModel(mItem);
            }
        }
        return cellModels;
    }

    @Override
    protected boolean isNextRequestEnabled(List<CellModel> items) {
        // Decided from the last stored response; the parsed items are not consulted.
        return EntityHelper.canEntityLoadMore(mLastResponse);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // The url argument is not used; the request comes from entityType and the current
        // queryParams.
        return SwaggerApiFactory.getApiFactory().getEntityApiExt()
                .getEntity(entityType, queryParams, this, this);
    }

    @Override
    protected String getNextPageUrl() {

        // Advances even when mCurrentRequest is null and an empty string is returned.
        currentPageOffset++;

        if (mCurrentRequest == null)
            return "";

        // The current request's path is kept, and its query is replaced by entityType followed by
        // every queryParams pair in the map's iteration order.
        Uri.Builder builder = Uri.parse(mCurrentRequest.getUrl()).buildUpon()
                .clearQuery();
        builder.appendQueryParameter("entityType", entityType);

        if (queryParams != null && !queryParams.isEmpty()) {
            for (String key : queryParams.keySet()) {
                builder.appendQueryParameter(key, queryParams.get(key));
            }
        }
        return builder.toString();
    }

    @Override
    public void resetCurrentPageOffset() {
        super.resetCurrentPageOffset();

        queryParams = originalQueryParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them back: type, current parameters,
        // original parameters, lazyLoad. Listeners are not written.
        dest.writeString(entityType);

        // Null params are written as empty ones.
        Map<String, String> params = queryParams != null ? queryParams : Collections.<String, String>emptyMap();
        dest.writeInt(params.size());
        Set<Entry<String, String>> entries = params.entrySet();
        for (Entry<String, String> entry : entries) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

        Map<String, String> originalParams = originalQueryParams != null ? originalQueryParams
                : Collections.<String, String>emptyMap();
        dest.writeInt(originalParams.size());
        Set<Entry<String, String>> originalEntries = originalParams
                .entrySet();
        for (Entry<String, String> entry : originalEntries) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

        // Stored as one byte and read back as true for any non-zero value.
        dest.writeByte((byte) (lazyLoad ? 1 : 0));

    }

    public static final Creator<MEntityBuckList> CREATOR = new Creator<MEntityBuckList>() {
        @Override
        public MEntityBuckList createFromParcel(Parcel source) {
            return new MEntityBuckList(source);
        }

        @Override
        public MEntityBuckList[] newArray(int size) {
            return new MEntityBuckList[size];
        }
    };

    static {
        // Runs once, when the class is initialized, ahead of any instance being built.
        ViewHolderPool.init();
    }

    protected MEntityBuckList(Parcel in) {
        this.entityType = in.readString();
        // Both maps come back as HashMaps and are never null, because null maps were written as
        // empty ones; a map given as null at construction is restored as empty.
        int queryParamsSize = in.readInt();
        this.queryParams = new HashMap<String, String>(queryParamsSize);
        for (int i = 0; i < queryParamsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.queryParams.put(key, value);
        }

        int originQueryParamsSize = in.readInt();
        this.originalQueryParams = new HashMap<String, String>(
                originQueryParamsSize);
        for (int i = 0; i < originQueryParamsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.originalQueryParams.put(key, value);
        }
        this.lazyLoad = in.readByte() != 0;
    }
}
