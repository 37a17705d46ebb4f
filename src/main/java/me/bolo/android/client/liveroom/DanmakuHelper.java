/*
 * Builds danmaku items for a live room and adds them to a DanmakuView: chat text, screen messages
 * with an avatar and bubble background, and lucky-money items drawn with preloaded red-bag frame
 * bitmaps. The constructor loads those frames, and init supplies the view and parser that every
 * builder uses. Each shot method builds an item timed relative to the view's current time and adds
 * it only if building succeeded. createDanmakuMap separately turns talk history into text messages
 * keyed by seconds since the show's start. release and releaseBitmaps free the view's items and
 * the frame bitmaps.
 */
package me.bolo.android.client.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.android.im.bean.MessageBean;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.client.danmaku.model.BaseDanmaku;
import me.bolo.client.danmaku.model.LuckyMoneyDanmaku;
import me.bolo.client.danmaku.model.ScreenMessageDanmaku;
import me.bolo.client.danmaku.parser.BaseDanmakuParser;
import me.bolo.client.danmaku.parser.DanmakuFactory;
import me.bolo.client.widget.DanmakuView;

public final class DanmakuHelper {

    public interface DanmakuShotListener {

        /**
         * 发送一个Danmaku
         *
         * @param message 消息实例
         * @param time    消息将要显示的时间
         */
        void shot(Object message, long time);

        /**
         * 发送多个Danmaku
         *
         * @param messageList 消息实例集合
         */
        void shot(ArrayList<?> messageList);
    }

    /**
     * Its displayer is reset from DanmakuFactory.getsLastDisp() before each item is built, and the
     * displayer's density scales every text size.
     */
    private BaseDanmakuParser bolomeDanmakuParser;

    private DanmakuView danmakuView;
    private Context context;
    /**
     * Eight red-bag frames, held weakly and passed to each lucky-money item; airBitmaps holds four
     * more frames the same way.
     */
    private WeakReference<Bitmap>[] weakReferences;
    private WeakReference<Bitmap>[] airBitmaps;
    /**
     * Fallback avatar, loaded on first need and reused for every later screen message; drawable
     * below caches the bubble background the same way.
     */
    private Drawable avatar_drawable;
    private Drawable drawable;

    /**
     * Looks up drawables named redbag_gif_1 to redbag_gif_8 and redbag_air_gif_1 to
     * redbag_air_gif_4 by name; each must exist and be a BitmapDrawable, or getDrawable or the
     * cast throws here.
     */
    public DanmakuHelper(Context context) {
        this.context = context;
        weakReferences = new WeakReference[8];
        for (int i = 0; i < 8; i++) {
            int resId = context.getResources().getIdentifier("redbag_gif_" + (i + 1), "drawable", context.getPackageName());
            Drawable drawable = context.getResources().getDrawable(resId);
            WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(((BitmapDrawable) drawable).getBitmap());
            weakReferences[i] = weakReference;
        }

        airBitmaps = new WeakReference[4];
        for (int i = 0; i < 4; i++) {
            int resId = context.getResources().getIdentifier("redbag_air_gif_" + (i + 1), "drawable", context.getPackageName());
            Drawable drawable = context.getResources().getDrawable(resId);
            WeakReference<Bitmap> weakReference = new WeakReference<>(((BitmapDrawable) drawable).getBitmap());
            airBitmaps[i] = weakReference;
        }

    }

    /**
     * Recycles and clears only the eight frame bitmaps; entries already collected or recycled are
     * skipped.
     */
    public void releaseBitmaps() {
        for (int i = 0; i < weakReferences.length; i++) {
            Bitmap bitmap = weakReferences[i].get();
            if (bitmap != null && !weakReferences[i].get().isRecycled()) {
                bitmap.recycle();
                weakReferences[i].clear();
            }
        }
    }

    /**
     * Requires init to have run, since danmakuView is dereferenced without a check.
     */
    public void release() {
        danmakuView.release();
        danmakuView.removeAllDanmakus();
    }

    /**
     * Must be called before any shot method: each builder calls the parser before its null checks,
     * so a missing parser throws.
     */
    public void init(DanmakuView danmakuView, BaseDanmakuParser bolomeDanmakuParser) {
        this.danmakuView = danmakuView;
        this.bolomeDanmakuParser = bolomeDanmakuParser;
    }

    public void shotNormalDanmaku(TextMessageBean textMessageBean, long time) {
        BaseDanmaku baseDanmaku = createNormalDanmaku(textMessageBean, time);
        if (baseDanmaku != null) {
            danmakuView.addDanmaku(baseDanmaku);
        }
    }

    public void shotScreenMessageDanmaku(ScreenMessage screenMessage, long time, Bitmap bitmap) {
        BaseDanmaku baseDanmaku = createScreenDanmaku(screenMessage, time, bitmap);
        if (baseDanmaku != null) {
            danmakuView.addDanmaku(baseDanmaku);
        }
    }

    public void shotLuckyMoneyDanmaku(LuckMoney luckMoney, long time, LuckyMoneyDanmaku.OnTouchCallBackListener callBackListener) {
        BaseDanmaku baseDanmaku = createLuckMoneyDanmaku(luckMoney, time, callBackListener);
        if (baseDanmaku != null) {
            danmakuView.addDanmaku(baseDanmaku);
        }
    }

    /**
     * Synchronized, and returns an empty map when the history is null or empty. Each key is the
     * message time in milliseconds divided by 1000, minus startDate in seconds; e.g. time
     * "1005000" with startDate 1000 gives key 5. Messages in the same second share a key, so the
     * later one replaces the earlier, and a non-numeric time throws NumberFormatException.
     */
    public synchronized HashMap<Long, TextMessageBean> createDanmakuMap(LiveShow liveShow, TalkHistoryModel talkHistoryModel) {
        HashMap<Long, TextMessageBean> danmakuMap = new HashMap<>();

        if (talkHistoryModel != null && talkHistoryModel.internalClasses.size() > 0) {
            long offset = liveShow.startDate;
            for (int i = 0; i < talkHistoryModel.internalClasses.size(); i++) {
                TalkHistoryModel.InternalClass internalClass = talkHistoryModel.internalClasses.get(i);

                long showTime = Long.valueOf(internalClass.time) / 1000 - offset;
                TextMessageBean textMessageBean = new TextMessageBean();
                // createContent is left empty because the content is assigned directly below.
                NormalMessageLoad normalMessageLoad = new NormalMessageLoad() {
                    @Override
                    public void createContent(Context context, String content) {

                    }
                };
                SpannableStringBuilder ssb = new SpannableStringBuilder(internalClass.content);
                normalMessageLoad.content = ssb;
                textMessageBean.load = normalMessageLoad;
                danmakuMap.put(showTime, textMessageBean);
            }
        }
        return danmakuMap;
    }


    private BaseDanmaku createLuckMoneyDanmaku(LuckMoney luckMoney, long time, LuckyMoneyDanmaku.OnTouchCallBackListener callBackListener) {
        // The result is cast to LuckyMoneyDanmaku below, so the factory must return that type for
        // code 8; likewise ScreenMessageDanmaku for code 9 further down.
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(8);
        bolomeDanmakuParser.setDisplayer(DanmakuFactory.getsLastDisp());
        if (danmaku == null || danmakuView == null || bolomeDanmakuParser.getDisplayer() == null)
            return null;
        danmaku.text = "luckMoney";
        danmaku.textSize = 20f;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = false;
        // Display time is the view's current time plus the caller's offset.
        danmaku.time = danmakuView.getCurrentTime() + time;
        // Replaces the earlier 20f with a density-scaled size; e.g. density 2.0 gives 20 × 1.4 =
        // 28.
        danmaku.textSize = 20f * (bolomeDanmakuParser.getDisplayer().getDensity() - 0.6f);
        // Text and shadow are transparent, so the placeholder text does not show as visible text.
        danmaku.textColor = Color.TRANSPARENT;
        danmaku.textShadowColor = Color.TRANSPARENT;

        ((LuckyMoneyDanmaku) danmaku).setContext(context);
        ((LuckyMoneyDanmaku) danmaku).setAirBitmaps(airBitmaps);
        ((LuckyMoneyDanmaku) danmaku).setBitmaps(weakReferences);
        ((LuckyMoneyDanmaku) danmaku).token = luckMoney.token;
        ((LuckyMoneyDanmaku) danmaku).liveID = luckMoney.showId;
        ((LuckyMoneyDanmaku) danmaku).setView(danmakuView);
        ((LuckyMoneyDanmaku) danmaku).setOnTouchCallBackListener(callBackListener);
        return danmaku;
    }

    private BaseDanmaku createNormalDanmaku(MessageBean messageBean, long time) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1);
        bolomeDanmakuParser.setDisplayer(DanmakuFactory.getsLastDisp());
        if (danmaku == null || danmakuView == null || bolomeDanmakuParser.getDisplayer() == null)
            return null;
        // The message's load must be a NormalMessageLoad, or this cast throws ClassCastException.
        NormalMessageLoad normalMessageLoad= (NormalMessageLoad) messageBean.load;
        // Without a load or content this returns the bare item with no text, time or styling, and
        // shotNormalDanmaku still adds it.
        if (normalMessageLoad == null || normalMessageLoad.content == null) return danmaku;

        danmaku.text = normalMessageLoad.content;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = false;
        danmaku.time = danmakuView.getCurrentTime() + time;
        // e.g. density 1.5 gives 20 × 0.9 = 18.
        danmaku.textSize = 20f * (bolomeDanmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = danmakuView.getResources().getColor(R.color.white_text);
        danmaku.textShadowColor = danmakuView.getResources().getColor(R.color.bolo_black);
        return danmaku;
    }

    private BaseDanmaku createScreenDanmaku(ScreenMessage screenMessage, long time, Bitmap avatar) {
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(9);
        bolomeDanmakuParser.setDisplayer(DanmakuFactory.getsLastDisp());
        if (danmaku == null || danmakuView == null || bolomeDanmakuParser.getDisplayer() == null)
            return null;
        // With a null avatar the default avatar drawable is loaded once; the null bitmap and the
        // cached drawable are both passed to the item.
        if (avatar == null) {
            if (avatar_drawable == null)
                avatar_drawable = context.getResources().getDrawable(R.drawable.avatar_default);
        }
        if (drawable == null)
            drawable = context.getResources().getDrawable(R.drawable.bg_barrage_white);

        ((ScreenMessageDanmaku) danmaku).setBitmap(avatar);
        ((ScreenMessageDanmaku) danmaku).setAvatarDrawable(avatar_drawable);
        ((ScreenMessageDanmaku) danmaku).setDrawable(drawable);
        ((ScreenMessageDanmaku) danmaku).setContext(context);
        ((ScreenMessageDanmaku) danmaku).setMessage(screenMessage.message);

        danmaku.text = screenMessage.message;

        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = false;
        danmaku.time = danmakuView.getCurrentTime() + time;
        // Screen messages use a base of 18 rather than 20; e.g. density 3.0 gives 18 × 2.4 = 43.2.
        danmaku.textSize = 18f * (bolomeDanmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = context.getResources().getColor(R.color.bolo_red);
        danmaku.textShadowColor = danmakuView.getResources().getColor(R.color.bolo_black);
        return danmaku;
    }


}
