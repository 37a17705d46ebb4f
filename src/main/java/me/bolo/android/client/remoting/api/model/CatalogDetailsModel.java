/*
 * Loads or holds one Catalog and tells BlmModel listeners when it arrives. Built with a BolomeApi,
 * it requests the details at once and registers itself for the reply; onResponse stores the
 * catalog and calls notifyDataSetChanged, after which isReady turns true. Built from a Catalog, it
 * is ready at once, which is the path CREATOR uses.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.BolomeApi;

public class CatalogDetailsModel extends BlmModel implements Parcelable, Response.Listener<Catalog> {
    private Catalog mDetailsResponse;

    public CatalogDetailsModel(Catalog response) {
        mDetailsResponse = response;
    }

    public CatalogDetailsModel(BolomeApi boloApi, String catalogId) {
        // The request is issued before the constructor returns; until onResponse runs, getCatalog
        // returns null.
        boloApi.getCatalogDetails(catalogId, this, this);
    }

    @Override
    public void onResponse(Catalog response) {
        mDetailsResponse = response;
        notifyDataSetChanged();
    }

    @Override
    public boolean isReady() {
        return mDetailsResponse != null;
    }

    public Catalog getCatalog() {
        return mDetailsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the catalog is parceled; a model restored from it holds that catalog but no pending
        // request.
        dest.writeParcelable(ParcelableJson.forJson(mDetailsResponse), 0);
    }

    public static Parcelable.Creator<CatalogDetailsModel> CREATOR =
            new Parcelable.Creator<CatalogDetailsModel>() {
                public CatalogDetailsModel createFromParcel(Parcel source) {
                    Catalog response = ParcelableJson.getJsonFromParcel(source);
                    return new CatalogDetailsModel(response);
                }

                public CatalogDetailsModel[] newArray(int size) {
                    return new CatalogDetailsModel[size];
                }
            };
}
