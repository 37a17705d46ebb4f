/*
 * Holds the view holder for one category row; the outer class only groups it and cannot be
 * instantiated.
 */
package me.bolo.android.client.category.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

public class CategoryAdapterHolders {

	private CategoryAdapterHolders()
	{

	}

    public static class CategoryViewHolder  extends RecyclerView.ViewHolder
    {

    public  TextView title;

	    public CategoryViewHolder(View itemView ) {
			super(itemView );
            // The title view is looked up once here, so binding can set text without another
            // search.
            title = (TextView)itemView.findViewById(R.id.catagory_title);

		}
	}

}
