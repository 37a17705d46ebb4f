package me.bolo.android.ui;

import android.os.Bundle;
import android.view.View;

/**
 * getView must return the same View instance for a backend id every time. The adapter matches
 * pages by identity and removes pages through it.
 */
public interface ViewPagerTab {
    /**
     * Returns the view of this tab
     */
    View getView(int backendId);

    /**
     * Save the state of the view
     */
    Bundle onSaveInstanceState();

    /**
     * Restore the state of the view
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Sets whether this tab is selected
     */
    void setTabSelected(boolean selected);

    /**
     * This view is going away, clean up temporary resources
     */
    void onDestroy();
}
