package me.bolo.android.client.liveroom;

/**
 * 直播开始之后显示pop的监听器
 */
public interface LiveStartedListener {

    /**
     * 是否显示Pop标识位
     * @return boolean
     */
    boolean showPopupWhenLiveStarted();

}
