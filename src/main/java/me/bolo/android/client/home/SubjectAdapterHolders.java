package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Container for the adapter holders
 *
 */
public class SubjectAdapterHolders {

	/**
	 * Holds only the nested holder class.
	 */
	private SubjectAdapterHolders() {
		// Do not instantiate
	}
	
	/**
 * Generated ViewHolder for viewType 0.
 */
public static class SubjectViewHolder extends RecyclerView.ViewHolder {

  public android.widget.ImageView converImage;

  /**
   * The image view is looked up once per holder. It stays null if the id is missing from
   * subject_item.
   */
  public SubjectViewHolder(View view) {
      super(view);
      converImage = (android.widget.ImageView) view.findViewById(R.id.subject_item_img_id);
  }
   
}
	
}
