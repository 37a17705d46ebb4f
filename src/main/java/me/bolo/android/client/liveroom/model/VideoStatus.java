/*
 * Lists the player states, each carrying an autoFadePanel flag that isAutoFadePanel reads. Every
 * constant passes true, so the getter returns true in each state.
 */
package me.bolo.android.client.liveroom.model;

public enum VideoStatus{
    // 播放器初始化状态
    INITIAL(true),
    // 准备开始播放(初始化完成)
    WAIT_TO_PLAY(true),
    // 正在播放
    PLAYING(true),
    // 播放中断, 只有音频
    PLAYING_AVIOD_AUDIO_ONLY(true),
    // 正在加载
    LOADING(true),
    // 加载海报Loading
    LOADING_ON_POSTER(true),
    // 加载预告
    TRAILER(true),
    // 播放暂停
    PAUSE(true);

    boolean autoFadePanel;

    private VideoStatus(boolean fadePanel) {
        this.autoFadePanel = fadePanel;
    }

    /**
     * @return 是否自动隐藏控制面板
     */
    public boolean isAutoFadePanel() {
        return autoFadePanel;
    }
}
