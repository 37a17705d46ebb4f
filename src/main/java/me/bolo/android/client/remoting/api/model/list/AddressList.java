/*
 * Loads a user's addresses page by page through BolomeApi, 16 per page, and lets the list be saved
 * to and rebuilt from a Parcel. The public constructor builds the page-0 url. Later pages come
 * from getNextPageUrl, which advances a page counter. makeRequest reads that same counter, so it
 * asks for whichever page getNextPageUrl last advanced to.
 */
package me.bolo.android.client.remoting.api.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.Address;

public class AddressList extends PaginatedList<List<Address>, Address> implements Parcelable {

    private BolomeApi mBolomeApi;
    
    /**
     * Zero-based index of the last page url built; it starts at 0 to match the constructor's url.
     */
    private int mInitialPage;
    
    private String mUserId;
    
    public AddressList(BolomeApi api, String userid, boolean autoLoadNextPage){
        super(api.makeAddressList(userid, 0, 16), 16, autoLoadNextPage);
        mBolomeApi = api;
        mInitialPage = 0;
        mUserId = userid;
    }
    
    /**
     * Used only by CREATOR to rebuild from saved url/offset pairs and the item count. mBolomeApi
     * and mUserId stay null and mInitialPage stays 0, while getNextPageUrl and makeRequest
     * dereference mBolomeApi, which setmBolomeApi supplies.
     */
    private AddressList(List<UrlOffsetPair> urlList, int currentCount, boolean autoLoadNextPage){
        super(urlList, currentCount, 16, autoLoadNextPage);
    }
    
    @Override
    protected List<Address> getItemsFromResponse(List<Address> response) {
        return response;
    }
    
    public List<Address> getAddresses(){
        return mItems;
    }

    @Override
    protected String getNextPageUrl() {
        // Advances before building, so the first call after construction yields page 1 and the
        // second page 2.
        mInitialPage += 1;
        return mBolomeApi.makeAddressList(mUserId, mInitialPage, 16);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // User and page come from the fields, with this passed as both callbacks.
        return mBolomeApi.getAddressList(mUserId, mInitialPage, 16, this, this);
    }

    
    public BolomeApi getmBolomeApi() {
        return mBolomeApi;
    }

    
    public void setmBolomeApi(BolomeApi mBolomeApi) {
        this.mBolomeApi = mBolomeApi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // Layout: pair count, then offset and url for each pair, then item count, then 1 or 0 for
        // auto-load. For example, two pairs write 2, o1, u1, o2, u2, count, flag. CREATOR reads
        // back in exactly this order.
        dest.writeInt(mUrlOffsetList.size());
        for (Iterator<UrlOffsetPair> i = mUrlOffsetList.iterator(); i.hasNext();) {
            UrlOffsetPair wrapper = i.next();
            dest.writeInt(wrapper.offset);
            dest.writeString(wrapper.url);
        }
        dest.writeInt(getCount());
        if (mAutoLoadNextPage) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }
    
    public static final Parcelable.Creator<AddressList> CREATOR = new Parcelable.Creator<AddressList>() {

        @Override
        public AddressList createFromParcel(Parcel source) {
            List<UrlOffsetPair> urlList = new ArrayList<UrlOffsetPair>();
            int urlMapSize = source.readInt();
            for (int i = 0; i < urlMapSize; ++i) {
                urlList.add(new UrlOffsetPair(source.readInt(), source.readString()));
            }

            int itemsSize = source.readInt();
            // Any stored value other than 1 restores as false.
            boolean autoLoadNextPage = source.readInt() == 1;
            return new AddressList(urlList, itemsSize, autoLoadNextPage);
        }

        @Override
        public AddressList[] newArray(int size) {
            return new AddressList[size];
        }

    };
}
