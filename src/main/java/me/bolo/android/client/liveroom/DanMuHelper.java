/*
 * Builds barrage items (DanMuView) for a live room and adds them to a parent container. It handles
 * four kinds: chat text, trailer messages, on-screen messages with an icon, and tappable
 * lucky-money envelopes. The context and parent are held weakly. createResource loads the frame
 * bitmaps and shared drawables the builders rely on, init attaches a parent, resume asks it to
 * prepare, release detaches it, and destroy recycles the bitmaps and clears the context. Each shot
 * method builds a view through a private create method and adds it only when the view and parent
 * both exist. Effect-styled text loads backgrounds and avatars through Fresco callbacks that write
 * into the view later.
 */
package me.bolo.android.client.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.im.TextMessage;
import me.bolo.android.client.model.live.Barrage;
import me.bolo.android.client.model.live.ChatHistory;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.android.im.bean.Effect;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.im.load.NormalMessageLoad;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.NinePatchSubscriber;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.play.image.CircleCropTransformation;
import me.bolo.android.utils.PlayUtils;
import me.bolo.client.model.utils.DrawnUtil;
import me.bolo.client.view.DanMuView;
import me.bolo.client.view.IDanMuParent;
import me.bolo.client.view.OnDanMuTouchCallBackListener;

public final class DanMuHelper {
    /**
     * Held weakly so the helper doesn't keep the context alive; once destroy clears it, every
     * create method returns null and shots add nothing.
     */
    private WeakReference<Context> context;
    /**
     * Set by init and cleared and nulled by release; while it is null or collected, the shot
     * methods and prepare do nothing.
     */
    private WeakReference<IDanMuParent> danMuViewParent;
    /**
     * Frames redbag_gif_1 to redbag_gif_8, handed to each lucky-money barrage as its animation;
     * filled by createResource and recycled by destroy.
     */
    private Bitmap[] firstBitmaps;
    /**
     * Frames redbag_air_gif_1 to redbag_air_gif_4.
     */
    private Bitmap[] secondBitmaps;
    private Bitmap[] thirdBitmaps;
    /**
     * White barrage background from createResource, set as the background of each screen-message
     * barrage.
     */
    private Drawable drawable;
    /**
     * Default avatar, read as a BitmapDrawable when an effect or screen message has no avatar or
     * icon URL, so createResource must have run first.
     */
    private Drawable avatar_drawable;
    /**
     * Fresco-backed loader from the factory, used for nine-patch backgrounds and post-processed
     * avatar and icon bitmaps whose callbacks write into a view after it is built.
     */
    private FrescoImageDelegateImpl mImageDelegate =(FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);

    public DanMuHelper(Context context) {
        this.context = new WeakReference<Context>(context);
    }

    /**
     * Loads frames by resource name. getIdentifier yields 0 for a missing name and getDrawable
     * then throws, and a non-bitmap drawable fails the cast, so each redbag name must exist as a
     * bitmap drawable.
     */
    public void createResource() {
        firstBitmaps = new Bitmap[8];
        for (int i = 0 ;i < 8 ;i++) {
            // Names are 1-based, so slot 0 holds redbag_gif_1 and slot 7 holds redbag_gif_8.
            int mIndex = i+1;
            if (context != null) {
                int id = context.get().getResources().getIdentifier("redbag_gif_" + mIndex, "drawable", context.get().getPackageName());
                BitmapDrawable drawable =  (BitmapDrawable) context.get().getResources().getDrawable(id);
                firstBitmaps[i] = drawable.getBitmap();
            }
        }
        secondBitmaps = new Bitmap[4];
        for (int i = 0 ;i < 4 ;i++) {
            int mIndex = i+1;
            if (context != null) {
                int id = context.get().getResources().getIdentifier("redbag_air_gif_" + mIndex, "drawable", context.get().getPackageName());
                BitmapDrawable drawable =  (BitmapDrawable) context.get().getResources().getDrawable(id);
                secondBitmaps[i] = drawable.getBitmap();          
            }
        }
        // Nine slots, but the loop below fills only slots 0 to 3, with the same redbag_air_gif
        // frames as secondBitmaps; slots 4 to 8 stay null.
        thirdBitmaps = new Bitmap[9];
        for (int i = 0 ; i < 4 ; i++) {
            int mIndex = i+1;
            int id = context.get().getResources().getIdentifier("redbag_air_gif_" + mIndex, "drawable", context.get().getPackageName());
            BitmapDrawable drawable =  (BitmapDrawable) context.get().getResources().getDrawable(id);
            thirdBitmaps[i] = drawable.getBitmap();
        }
        if (context.get() != null) {
            this.drawable =  context.get().getResources().getDrawable(R.drawable.bg_barrage_white);
            avatar_drawable = context.get().getResources().getDrawable(R.drawable.avatar_default);
        }
    }

    /**
     * Recycles all three frame arrays; called by destroy.
     */
    private void releaseBitmaps() {
        releaseBitmaps(firstBitmaps);
        releaseBitmaps(secondBitmaps);
        releaseBitmaps(thirdBitmaps);
    }

    /**
     * Recycles each non-null bitmap that isn't recycled yet and nulls its slot, so a second call
     * skips it. It expects a non-null array, which createResource allocates.
     */
    private void releaseBitmaps(Bitmap[] bitmaps) {
        for (int i = 0 ;i < bitmaps.length ;i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    /**
     * Detaches the parent without recycling anything. It dereferences danMuViewParent, so init
     * must have run. Afterwards every shot method and resume is a no-op until init is called
     * again.
     */
    public void release() {
        danMuViewParent.clear();
        danMuViewParent = null;
    }

    /**
     * Recycles frames and clears the context but keeps the parent; later shots still reach the
     * create methods, which then return null.
     */
    public void destroy() {
        releaseBitmaps();
        context.clear();
    }

    /**
     * Calls clear on the incoming parent before holding it weakly, replacing any earlier parent. A
     * null parent is wrapped too, so later shots find get() null and are skipped.
     */
    public void init(IDanMuParent danMuViewParent) {
        if (danMuViewParent != null) {
            danMuViewParent.clear();
        }
        this.danMuViewParent = new WeakReference<IDanMuParent>(danMuViewParent);
    }

    /**
     * Forwards to the parent's prepare; does nothing without a live parent.
     */
    public void resume() {
        prepare();
    }

    private void prepare() {
        if (danMuViewParent != null && danMuViewParent.get() != null) {
            danMuViewParent.get().prepare();
        }
    }

    public void shotTextDanMuView(TextMessage messageBean) {
        DanMuView danMuView = createTextDanMuView(messageBean);
        if (danMuViewParent != null && danMuView != null && danMuViewParent.get() != null) {
            danMuViewParent.get().add(danMuView);
        }
    }

    /** A chat message of the talk list (or of a replay's talk history) as a barrage. */
    public void shotTextDanMuView(TextMessageBean messageBean) {
        // Copies only the content and sender fields; no effect key is taken from the bean.
        TextMessage textMessage = new TextMessage();
        Object load = messageBean.load;
        // Uses the NormalMessageLoad's formatted content when it has one. It falls back to the
        // bean's raw text for a null content, a null load or any other load type.
        textMessage.content_key = load instanceof NormalMessageLoad && ((NormalMessageLoad) load).content != null
                ? ((NormalMessageLoad) load).content.toString() : messageBean.text;
        // A null user leaves the sender fields unset instead of failing.
        if (messageBean.user != null) {
            textMessage.sender_key = messageBean.user.id;
            textMessage.nick_name_key = messageBean.user.nickName;
            textMessage.sender_avator_key = messageBean.user.icon;
        }
        shotTextDanMuView(textMessage);
    }

    /** A barrage posted into a trailer. */
    public void shotTrailerDanMuView(Barrage barrage) {
        // Wraps only the message text in a ChatHistory so both trailer inputs share one builder.
        ChatHistory chatHistory = new ChatHistory();
        chatHistory.msg = barrage.msg;
        shotTrailerDanMuView(chatHistory);
    }

    public void shotTrailerDanMuView(ChatHistory barrage) {
        DanMuView danMuView = createTrailerDanMuView(barrage);
        if (danMuViewParent != null && danMuView != null && danMuViewParent.get() != null) {
            danMuViewParent.get().add(danMuView);
        }
    }

    public void shotScreenMessageDanMuView(ScreenMessage screenMessage, Bitmap bitmap) {
        DanMuView danMuView = createScreenDanMuView(screenMessage, bitmap);
        if (danMuViewParent != null && danMuView != null && danMuViewParent.get() != null) {
            danMuViewParent.get().add(danMuView);
        }
    }

    /**
     * Forwards -1 as the index for the parent's indexed add.
     */
    public void shotLuckyMoneyDanMuView(LuckMoney luckMoney, OnDanMuTouchCallBackListener onDanMuTouchCallBackListener) {
        shotLuckyMoneyDanMuView(-1, luckMoney, onDanMuTouchCallBackListener);
    }

    private void shotLuckyMoneyDanMuView(int index, LuckMoney luckMoney, OnDanMuTouchCallBackListener onDanMuTouchCallBackListener) {
        DanMuView danMuView = createLuckMoneyDanMuView(luckMoney, onDanMuTouchCallBackListener);
        if (danMuViewParent != null && danMuView != null && danMuViewParent.get() != null) {
            danMuViewParent.get().add(index, danMuView);
        }
    }

    /**
     * Shoots each envelope in list order with the same listener; an empty list adds nothing.
     */
    public void shootLuckMoneyDanMuViews(List<LuckMoney> luckMoneys, OnDanMuTouchCallBackListener onDanMuTouchCallBackListener) {
        for (int i = 0 ; i< luckMoneys.size() ; i++) {
            shotLuckyMoneyDanMuView(luckMoneys.get(i), onDanMuTouchCallBackListener);
        }
    }

    /**
     * Synchronized on the helper. Each entry becomes a bean holding only a content load, keyed by
     * time / 1000 − liveShow.startDate. For example, time "1500999" and startDate 1200 give 1500 −
     * 1200 = 300, since the division truncates. Entries sharing a key overwrite, so the last in
     * list order wins, and a non-numeric time makes Long.valueOf throw. A null or empty history
     * returns an empty map without reading liveShow.
     */
    public synchronized HashMap<Long, TextMessageBean> createDanMuMap(LiveShow liveShow, TalkHistoryModel talkHistoryModel) {
        HashMap<Long, TextMessageBean> textMessageBeanHashMap = new HashMap<Long, TextMessageBean>() ;
        if (talkHistoryModel != null && talkHistoryModel.internalClasses.size() > 0) {
            long startDate = liveShow.startDate ;
            for (int i = 0; i < talkHistoryModel.internalClasses.size(); i++) {
                TalkHistoryModel.InternalClass internalClass = talkHistoryModel.internalClasses.get(i);
                long key = Long.valueOf(internalClass.time) / 1000  - startDate ;
                TextMessageBean textMessageBean = new TextMessageBean() ;
                // createContent is left empty because the content is assigned directly from the
                // history text below.
                NormalMessageLoad messageLoad = new NormalMessageLoad() {
                    @Override
                    public void createContent(Context context, String data) {
                    }
                };
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(internalClass.content);
                messageLoad.content = spannableStringBuilder;
                textMessageBean.load = messageLoad;
                textMessageBeanHashMap.put(key, textMessageBean);
            }
        }
        return  textMessageBeanHashMap ;
    }

    /**
     * Callback taking either a batch of barrages or a single one.
     */
    public interface DanMuViewShotListener {
        void shot(ArrayList<?> barrages);
        void shot(Object barrage);
    }

    /**
     * Touch-enabled, single-queue envelope, 55 by 40 dp, at priority 100 against 50 for text
     * barrages, with display type 3. It carries the LuckMoney as its extra object alongside the
     * listener.
     */
    private DanMuView createLuckMoneyDanMuView(LuckMoney luckMoney, final OnDanMuTouchCallBackListener onDanMuTouchCallBackListener) {
        DanMuView danMuView = null;
        if (context != null && context.get() != null) {
            danMuView = new DanMuView();
            danMuView.setUsedSingleQueue(true);
            // Takes the shared firstBitmaps array, so createResource must have run and destroy
            // recycles these same frames.
            danMuView.setAnimationBitmaps(getFirstBitmaps(), 100, true);
            danMuView.setWidth(DrawnUtil.dipToPx(context.get(), 55));
            danMuView.setHeight(DrawnUtil.dipToPx(context.get(), 40));
            danMuView.enableTouch(true);
            danMuView.setExtObject(luckMoney);
            // the envelope's token, which a tap snatches (fake envelopes have none)
            danMuView.setText(luckMoney.token);
            danMuView.setPriority(100);
            danMuView.setDisplayType(3);
            danMuView.setOnTouchCallBackListener(onDanMuTouchCallBackListener);
        }
        return danMuView;
    }

    /**
     * Starts as 18-size white text with a black shadow, priority 50, display type 1. A non-empty
     * effect JSON other than "{}" then adjusts size, speed, colours, padding, background, avatar
     * and display type.
     */
    private DanMuView createTextDanMuView(TextMessage barrage) {
        DanMuView danMuView = null;
        if (context != null && context.get() != null) {
            danMuView = new DanMuView();
            danMuView.setTextSize(18);
            danMuView.enableTouch(false);
            danMuView.setTextColor(context.get().getResources().getColor(R.color.white_text));
            danMuView.setTextShadowColor(context.get().getResources().getColor(R.color.bolo_black));
            danMuView.setText(barrage.content_key);
            danMuView.setDisplayType(1);
            danMuView.setPriority(50);
            if (!TextUtils.isEmpty(barrage.sender_barrage_effect_key) && !TextUtils.equals(barrage.sender_barrage_effect_key, "{}")) {
                JsonParser parser = new JsonParser();
                // Malformed JSON throws from the parser, and a non-object value throws from
                // getAsJsonObject.
                JsonObject o = parser.parse(barrage.sender_barrage_effect_key).getAsJsonObject();
                Effect effect = new Gson().fromJson(o, Effect.class);
                danMuView.setDrawableWidth(DrawnUtil.dipToPx(context.get(), 34));
                danMuView.setDrawableHeight(DrawnUtil.dipToPx(context.get(), 34));
                danMuView.setDrawableBackgroundWidth(DrawnUtil.dipToPx(context.get(), 36));
                danMuView.setDrawableBackgroundHeight(DrawnUtil.dipToPx(context.get(), 46));
                if (!TextUtils.isEmpty(effect.speed)) {
                    // speed is a percentage, so "150" gives multiplier 1.5 and "50" gives 0.5; a
                    // non-numeric value throws NumberFormatException.
                    float multiplier = Float.valueOf(effect.speed) / 100;
                    danMuView.setSpeedMultiplier(multiplier);
                }
                // Only textStyle 1 enlarges the text to 22; any other number keeps 18.
                if (!TextUtils.isEmpty(effect.textStyle) && Integer.valueOf(effect.textStyle) == 1) {
                    danMuView.setTextSize(22);
                }
                // A non-empty bgUrl4x alone decides whether an image background is used; the URL
                // actually loaded then follows screen density. Text turns black with no shadow.
                if (!TextUtils.isEmpty(effect.bgUrl4x)) {
                    danMuView.setTextShadowColor(0);
                    danMuView.setPaddingLeft(DrawnUtil.dipToPx(context.get(), 40));
                    danMuView.setPaddingRight(DrawnUtil.dipToPx(context.get(), 15));
                    final DanMuView view = danMuView;
                    danMuView.setTextColor(context.get().getResources().getColor(R.color.bolo_black));
                    // xxxhdpi loads the 4x image, xxhdpi the 3x one, and every other density the
                    // 2x one.
                    if (context.get().getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                        mImageDelegate.loadNinePatch(effect.bgUrl4x, new NinePatchSubscriber() {
                            @Override
                            public void onNewResult(NinePatchDrawable ninePatchDrawable) {
                                // A background already on the view is never replaced by a later
                                // result.
                                if (view.getBackground() == null) {
                                    view.setBackground(ninePatchDrawable);
                                }
                            }
                        });
                    } else if (context.get().getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                        mImageDelegate.loadNinePatch(effect.bgUrl3x, new NinePatchSubscriber() {
                            @Override
                            public void onNewResult(NinePatchDrawable ninePatchDrawable) {
                                if (view.getBackground() == null) {
                                    view.setBackground(ninePatchDrawable);
                                }
                            }
                        });
                    } else {
                        mImageDelegate.loadNinePatch(effect.bgUrl2x, new NinePatchSubscriber() {
                            @Override
                            public void onNewResult(NinePatchDrawable ninePatchDrawable) {
                                if (view.getBackground() == null) {
                                    view.setBackground(ninePatchDrawable);
                                }
                            }
                        });
                    }
                } else {
                    // Without an image background only a 5 dp left padding is added.
                    danMuView.setPaddingLeft(DrawnUtil.dipToPx(context.get(), 5));
                }
                // Applied after the background branch, so a custom textColor wins over the black
                // set there; it also drops the shadow.
                if (!TextUtils.isEmpty(effect.textColor)) {
                    danMuView.setTextShadowColor(0);
                    danMuView.setTextColor(effect.textColor);
                }
                danMuView.setDrawablePadding(10);
                // The avatar is circle-cropped inside the post-processor callback. It works on an
                // immutable copy, made with copy(config, false), rather than the pipeline's own
                // bitmap.
                if (!TextUtils.isEmpty(effect.avatarUrl)) {
                    final DanMuView view = danMuView;
                    mImageDelegate.postProcess(context.get().getResources(), effect.avatarUrl, new BasePostprocessor() {
                        @Override
                        public void process(Bitmap bitmap) {
                            Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                            view.setDrawable(new CircleCropTransformation(context.get().getResources()).transform(copy), 3, true);
                        }
                    });
                } else {
                    // Without an avatar URL the default avatar is shown at once, passing false
                    // where the loaded avatar passes true.
                    danMuView.setDrawable(((BitmapDrawable) avatar_drawable).getBitmap(), 3, false);

                }
                // The decorated frame is copied and set as the drawable's background, sized by the
                // 36 by 46 dp set above.
                if (!TextUtils.isEmpty(effect.decoratedAvatarUrl)) {
                    final DanMuView view = danMuView;
                    mImageDelegate.postProcess(context.get().getResources(), effect.decoratedAvatarUrl, new BasePostprocessor() {
                        @Override
                        public void process(Bitmap bitmap) {
                            Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                            view.setDrawableBackground(copy);
                        }
                    });
                }
                // style 1 switches to display type 2; any other value keeps type 1.
                if (!TextUtils.isEmpty(effect.style) && Integer.valueOf(effect.style) == 1) {
                    danMuView.setDisplayType(2);
                }
            }
        }
        return danMuView;
    }

    /**
     * Same plain white style as an effect-less chat barrage, with text from the history message.
     */
    private DanMuView createTrailerDanMuView(ChatHistory barrage) {
        DanMuView danMuView = null;
        if (context != null && context.get() != null) {
            danMuView = new DanMuView();
            danMuView.setTextSize(18);
            danMuView.enableTouch(false);
            danMuView.setTextColor(context.get().getResources().getColor(R.color.white_text));
            danMuView.setTextShadowColor(context.get().getResources().getColor(R.color.bolo_black));
            danMuView.setText(barrage.msg);
            danMuView.setPriority(50);
            danMuView.setDisplayType(1);
		}
        return danMuView;
    }

    /**
     * Red text on the shared white background, priority 100, with a 22 dp icon slot. The 10
     * padding values are passed as they are, not converted from dp.
     */
    private DanMuView createScreenDanMuView(ScreenMessage screenMessage, Bitmap bitmap) {
        DanMuView danMuView = null;
        if (context != null && context.get() != null) {
            danMuView = new DanMuView();
            danMuView.setPaddingLeft(10);
            danMuView.setPaddingRight(10);
            danMuView.setDrawablePadding(10);
            danMuView.setTextSize(18);
            danMuView.enableTouch(false);
            danMuView.setTextColor("#da3939");
            danMuView.setText(screenMessage.message);
            danMuView.setExtObject(screenMessage);
            danMuView.setBackground(drawable);
            danMuView.setDisplayType(1);
            danMuView.setPriority(100);
            danMuView.setDrawableWidth(PlayUtils.dipToPixels(context.get(), 22));
            danMuView.setDrawableHeight(PlayUtils.dipToPixels(context.get(), 22));
            if (!TextUtils.isEmpty(screenMessage.icon)) {
                final DanMuView view = danMuView;
                mImageDelegate.postProcess(context.get().getResources(), screenMessage.icon, new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                        view.setDrawable(new CircleCropTransformation(context.get().getResources()).transform(copy), 1, true);
                    }
                });
                // The caller's bitmap shows at once; the circle-cropped icon is set over it when
                // the callback runs. Without an icon this bitmap is ignored.
                danMuView.setDrawable(bitmap, 1, true);

            } else {
                danMuView.setDrawable(((BitmapDrawable) avatar_drawable).getBitmap(), 1, false);
            }
        }
        return danMuView;
    }

    /**
     * Returns the held arrays themselves, so destroy recycles the same bitmaps that views were
     * given.
     */
    public Bitmap[] getFirstBitmaps() {
        return firstBitmaps;
    }

    public Bitmap[] getSecondBitmaps() {
        return secondBitmaps;
    }

    public Bitmap[] getThirdBitmaps() {
        return thirdBitmaps;
    }

}
