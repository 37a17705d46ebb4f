/*
 * Supplies sub-category cells to an AdapterView. Each getView inflates a new catagory_sub_item and
 * binds it, which starts the icon load and sets the rich-search tap. The list is kept as the
 * caller's reference, and updateSource replaces its contents in place. updateSource does not call
 * notifyDataSetChanged, so redrawing is left to the caller.
 */
package me.bolo.android.client.catagory.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class SubCatagoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<Catagory> mSubs;
    /**
     * Starts at 0 and is read only by getOffset.
     */
    private int index = 0;

    private DrawableRequestBuilder<String> mBlurRequest;

    private final NavigationManager mNavigationManager;

    public SubCatagoryAdapter(Context context,
                              NavigationManager navigationManager,
                              List<Catagory> source) {
        this.mContext = context;
        mNavigationManager = navigationManager;
        this.mSubs = source;
        // Builds a Glide request for string URLs with source disk caching, the circle
        // transformation, the default placeholder and a cross-fade. On a load error the listener
        // calls begin() on the target's request again, which restarts the load. Returning false in
        // both callbacks leaves Glide's normal error and image handling in place.
        mBlurRequest =
                Glide.with(mContext).fromString().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(
                                new CircleBitmapTransformation(mContext))
                        .placeholder(R.drawable.pic_sort_default).crossFade()
                        .listener(new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource) {
                                target.getRequest().begin();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        });

    }

    public void updateSource(List<Catagory> source) {
        // Clears the list, then copies the new entries into it. If source is this same list
        // object, clear empties it first and nothing is added back.
        mSubs.clear();
        mSubs.addAll(source);
    }

    public int getOffset() {
        return index;
    }

    @Override
    public int getCount() {
        return mSubs.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode, so equal categories share an id.
        return mSubs.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategorySubItem item;
        // Inflates with no parent and does not reuse convertView, so every call builds and binds a
        // fresh view. The cast requires the layout's root element to be CategorySubItem.
        item = (CategorySubItem) View.inflate(mContext, R.layout.catagory_sub_item, null);
        item.bindData(mSubs.get(position), mNavigationManager);
        return item;
    }
}
