package me.bolo.android.client.home;

/**
 * The adapter binder interface for the class SubjectAdapter
 */
public interface SubjectAdapterBinder {

	/**
	 * Called for each subject row to fill the holder for that position.
	 */
	void bindViewHolder(SubjectAdapterHolders.SubjectViewHolder holder, int position);
	
}
