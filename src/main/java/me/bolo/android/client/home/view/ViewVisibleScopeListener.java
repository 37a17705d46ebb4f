package me.bolo.android.client.home.view;

/**
 * Reports which list positions are on screen and whether the parent view is visible.
 */
public interface ViewVisibleScopeListener {
    /**
     * 屏幕中当前可见的视图id范围
     *
     * @param firstVisibleItem 第一个可见Item的position
     * @param lastVisibleItem  最后一个可见Item的position
     */
    void visibleItemViewScope(int firstVisibleItem, int lastVisibleItem);

    /**
     * 父视图是否可见
     *
     * @param isVisible 视图的可见性
     * @param pageId    当前页面
     */
    void parentViewVisible(boolean isVisible, int pageId, int position);

}
