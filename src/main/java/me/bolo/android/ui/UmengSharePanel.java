/*
 * Share panel that shows one icon per share channel in a grid and posts the configured title,
 * content, poster and link. WeChat, WeChat Moments and Sina Weibo go through the Umeng social SDK;
 * QQ and QZone go through the Tencent SDK. The host inflates the panel, calls initUmengShare to
 * register the WeChat and Sina handlers and the ShareCallback, then sets the text, poster, target
 * URL, tour id and Tencent instance, because these fields are read only when an icon is tapped.
 * Each grid icon carries its enum code as a tag, and one click listener dispatches on that code:
 * it reports onPreShare, posts, then reports success or failure.
 */
package me.bolo.android.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

import me.bolo.android.library.R;
import me.bolo.android.utils.BoloLog;

public class UmengSharePanel extends RelativeLayout {

    /**
     * WeChat credentials passed to both UMWXHandler registrations in initUmengShare, one for chat
     * and one for Moments.
     */
    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * Code the Umeng post listener treats as success. The Tencent listeners report this same code
     * on completion, so ShareCallback sees one success code for every channel.
     */
    private static final int UMENG_SUCCESS = 200;

    private GridView mShareList;
    private ImageView mCloseShare;
    private ShareCallback mCallback;
    private OnClickToShareListener onClickToShareListener;
    private String mTitle;
    private String mContent;
    private String mTourId;
    private String mPoster;
    private String mTargetUrl;
    private String mSpecialSinaContent;
    private OnClickListener mHandleExtraOnClick;
    /**
     * Channels the grid shows, in display order; init fills it with every SharePanelData value and
     * generateShareDataList replaces it.
     */
    private ArrayList<SharePanelData> shareDataList = new ArrayList<SharePanelData>();
    private Tencent mTencentApi;
    /**
     * One controller serves every Umeng post, so its share media is set again right before each
     * postShare.
     */
    final private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * When true, Sina posts use the special content and QZone posts leave out the summary.
     */
    private boolean mIsShareFromCatalogDetail = false;

    /**
     * Rebuilds the grid's channel list in the order of the given names, matching each name against
     * the enum's channel string. Unknown names are skipped, a repeated name gives a repeated icon,
     * and a null array leaves the current list as it is. Example: {"QQ", "sinaWeibo", "foo"} gives
     * [QQ, WEIBO].
     */
    public void generateShareDataList(String[] channels) {
        if (channels != null) {
            shareDataList.clear();

            for (String ch : channels) {
                for (SharePanelData shareData : SharePanelData.values()) {
                    if (TextUtils.equals(ch, shareData.channel)) {
                        shareDataList.add(shareData);
                        break;
                    }
                }
            }

            // Without this the grid keeps showing the old count and icons.
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * code is the tag the click handler switches on; channel is the name that
     * generateShareDataList matches.
     */
    public enum SharePanelData {

        WECHAT(0, R.string.share_wechat_name, R.drawable.btn_share_wechat_friend, "wechatFriend"),
        QQ(1, R.string.share_qq_name, R.drawable.btn_share_qq, "QQ"),
        WECHAT_FRIEND(2, R.string.share_wechat_friend_name, R.drawable.btn_share_wechat, "wechatTimeline"),
        QQ_ZONE(3, R.string.share_qzone_name, R.drawable.btn_share_qqzone, "qZone"),
        WEIBO(4, R.string.share_weibo_name, R.drawable.btn_share_sina, "sinaWeibo"),;

        int code;
        int strId;
        int drawableId;
        String channel;

        private SharePanelData(int code, int strId, int drawableId, String channel) {
            this.code = code;
            this.strId = strId;
            this.drawableId = drawableId;
            this.channel = channel;
        }
    }

    /**
     * getItem returns the position, not the enum value; getView reads shareDataList directly.
     */
    private BaseAdapter mShareAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return shareDataList.size();
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup root) {
            View shareView = convertView;
            ImageView shareIcon;
            TextView shareName;

            // Inflates only when the grid has no recycled view; a recycled view has its icon,
            // text, listener and tag overwritten below.
            if (shareView == null) {
                LayoutInflater inflator =
                        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                shareView = inflator.inflate(R.layout.live_show_share_item, null);
            }

            shareIcon = (ImageView)shareView.findViewById(R.id.share_icon);
            shareName = (TextView)shareView.findViewById(R.id.share_name);
            shareIcon.setImageDrawable(getContext().getResources().getDrawable(shareDataList.get(index).drawableId));
            shareName.setText(shareDataList.get(index).strId);
            shareIcon.setOnClickListener(mHandleOnShareIconClick);
            // The tag is the enum code, not the grid position, so the click handler still picks
            // the right channel after generateShareDataList reorders or filters the list.
            shareIcon.setTag(shareDataList.get(index).code);

            return shareView;
        }
    };

    /**
     * Used for the three Umeng channels (WeChat, Moments, Sina); QQ and QZone report through their
     * own IUiListener.
     */
    private SocializeListeners.SnsPostListener mPostListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Since initUmengShare turns off the SDK's own toasts, this toast is the only success
            // message the user sees.
            if (eCode == UMENG_SUCCESS) {
                Toast.makeText(getContext(), R.string.live_show_share_message_success, Toast.LENGTH_SHORT).show();
                if (mCallback != null) {
                    mCallback.onShareSuccess(platform, eCode);
                }
            } else {
                // Only this one failure code gets a toast; every failure still reaches onShareFail
                // with the SDK's entity.
                if(eCode==-101){
                    Toast.makeText(getContext(), R.string.live_show_share_message_fail, Toast.LENGTH_SHORT).show();
                }
                if (mCallback != null) {
                    mCallback.onShareFail(platform, eCode,entity);
                }
            }
        }
    };

    private OnClickListener mHandleOnShareIconClick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Views that are not ImageViews go to mHandleExtraOnClick. An activity's inflater may
            // make an ImageView of a subclass (AppCompatImageView), so subclasses count.
            Integer index;

            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                // A view whose tag was never set, as for any view the adapter did not bind, has a
                // null tag and goes to the extra handler.
                index = (Integer) iv.getTag();

                if (index == null) {
                    mHandleExtraOnClick.onClick(view);
                } else {
                    BoloLog.e("SharePanel", "index[" + index + "]");
                    // Each case runs the same steps in order: the share listener, then onPreShare
                    // with the platform, then the post. Codes 3 and 1 share through Tencent; codes
                    // 0, 2 and 4 share through Umeng.
                    switch (index) {
                        case 3:
                            if (onClickToShareListener != null) {
                                onClickToShareListener.share();
                            }
                            if (mCallback != null) {
                                mCallback.onPreShare(SHARE_MEDIA.QZONE);
                            }
                            // The cflag passed here is 1, while the QQ case passes 2.
                            onClickShareQQZoom(1);
                            break;
                        case 1:
                            if (onClickToShareListener != null) {
                                onClickToShareListener.share();
                            }
                            if (mCallback != null) {
                                mCallback.onPreShare(SHARE_MEDIA.QQ);
                            }
                            onClickShare(2);
                            break;

                        case 0:
                            if (onClickToShareListener != null) {
                                onClickToShareListener.share();
                            }
                            if (mCallback != null) {
                                mCallback.onPreShare(SHARE_MEDIA.WEIXIN);
                            }
                            WeiXinShareContent weixinContent = new WeiXinShareContent();
                            fillShareContent(weixinContent, "wechat_friend");
                            // The content must be set on the shared controller before postShare,
                            // since the previous click's media is still stored there.
                            mController.setShareMedia(weixinContent);
                            mController.postShare(getContext(), SHARE_MEDIA.WEIXIN, mPostListener);
                            break;

                        case 2:
                            if (onClickToShareListener != null) {
                                onClickToShareListener.share();
                            }
                            if (mCallback != null) {
                                mCallback.onPreShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                            CircleShareContent circleMedia = new CircleShareContent();
                            fillShareContent(circleMedia, "wechat_circle");
                            mController.setShareMedia(circleMedia);
                            mController.postShare(getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, mPostListener);
                            break;

                        case 4:
                            if (onClickToShareListener != null) {
                                onClickToShareListener.share();
                            }
                            if (mCallback != null) {
                                mCallback.onPreShare(SHARE_MEDIA.SINA);
                            }
                            SinaShareContent sinaMedia = new SinaShareContent();//产生默认分享实体
                            fillShareContent(sinaMedia, "weibo");
                            mController.setShareMedia(sinaMedia);
                            mController.postShare(getContext(), SHARE_MEDIA.SINA, mPostListener);
                            break;

                        // An Integer tag outside 0 to 4 goes to the extra handler, the same as an
                        // untagged view.
                        default:
                            mHandleExtraOnClick.onClick(view);
                    }
                }
            } else {
                mHandleExtraOnClick.onClick(view);
            }
        }
    };

    public UmengSharePanel(Context context) {
        super(context);
        init();
    }

    public UmengSharePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UmengSharePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Lists every channel in enum order, so a panel shows all five until generateShareDataList
     * narrows it.
     */
    public void init() {

        for (int i = 0; i < SharePanelData.values().length; i++) {
            shareDataList.add(i, SharePanelData.values()[i]);
        }

    }
    public void setmIsShareFromCatalogDetail(boolean isShareFromCatalogDetail) {
        mIsShareFromCatalogDetail = isShareFromCatalogDetail;
    }

    /**
     * Reports QQ success with UMENG_SUCCESS and no toast, and failure with Tencent's error code
     * and a null entity; a cancel notifies nobody.
     */
    private IUiListener createQQListener() {
        return new IUiListener() {

            @Override
            public void onComplete(Object o) {
                if (mCallback != null) {
                    mCallback.onShareSuccess(SHARE_MEDIA.QQ, UMENG_SUCCESS);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (mCallback != null) {
                    mCallback.onShareFail(SHARE_MEDIA.QQ, uiError.errorCode,null);
                }
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Same as the QQ listener, but it also shows the success toast and reports the QZONE platform.
     */
    private IUiListener createQQQZoneListener() {
        return new IUiListener() {

            @Override
            public void onComplete(Object o) {
                Toast.makeText(getContext(), R.string.live_show_share_message_success, Toast.LENGTH_SHORT).show();
                if (mCallback != null) {
                    mCallback.onShareSuccess(SHARE_MEDIA.QZONE, UMENG_SUCCESS);
                }
            }

            @Override
            public void onError(UiError uiError) {

                if (mCallback != null) {
                    mCallback.onShareFail(SHARE_MEDIA.QZONE, uiError.errorCode,null);
                }
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Binds the grid to the adapter once the XML children exist. The close button gets the icon
     * click listener; since the adapter never sets its tag, its clicks reach the extra handler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mShareList = (GridView) findViewById(R.id.gv_share);
        mShareList.setAdapter(mShareAdapter);
        mCloseShare = (ImageView) findViewById(R.id.bt_closeshare);
        mCloseShare.setOnClickListener(mHandleOnShareIconClick);
    }

    /**
     * mCallback is set only here, so without this call no ShareCallback events fire, even for QQ
     * and QZone.
     */
    public void initUmengShare(ShareCallback shareCallback){

        //微信相关配置::start
        UMWXHandler wxHandler = new UMWXHandler(getContext(),APP_ID,APP_SECRET);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(getContext(),
                APP_ID,
                APP_SECRET);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // Turns off the SDK's toasts; mPostListener and the QZone listener show the panel's own
        // toasts instead.
        mController.getConfig().closeToast();
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        //微信相关配置::end

        mCallback = shareCallback;
    }

    /**
     * This and setExtraEventHandler write the same field, so the later call wins.
     */
    public void setExtraOnClickListener(OnClickListener listener) {
        mHandleExtraOnClick = listener;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setTourId(String tourId) {
        mTourId = tourId;
    }

    public void setTencent(Tencent tencent) {
        mTencentApi = tencent;
    }

    public void setPoster(String poster) {
        mPoster = poster;
    }

    public void setTargetUrl(String target) {
        mTargetUrl = target;
    }

    public void setExtraEventHandler(OnClickListener handler) {
        mHandleExtraOnClick = handler;
    }

    /**
     * With no content the title becomes the summary and no title is sent; otherwise the title and
     * content go as title and summary. The link carries source_type qq_friend. The view's context
     * is cast to Activity, so the panel must sit in an Activity.
     */
    private void onClickShare(int hiddenValue) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        if (TextUtils.isEmpty(mContent)) {
            params.putString("summary", mTitle);
        } else {
            params.putString("title", mTitle);
            params.putString("summary", mContent);
        }

        params.putString("targetUrl", generateShareUrl("qq_friend"));
        params.putString("imageUrl", mPoster);
        params.putString("appName", getResources().getString(R.string.app_name));
        params.putInt("cflag", hiddenValue);
        mTencentApi.shareToQQ((Activity) getContext(), params, createQQListener());
    }

    /**
     * Builds the same parameters as onClickShare, with qq_zone as source type. When the panel is
     * opened from catalog detail and content is present, only the title is sent, with no summary.
     */
    private void onClickShareQQZoom(int hiddenValue) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        if (TextUtils.isEmpty(mContent)) {
            params.putString("summary", mTitle);
        } else {
            params.putString("title", mTitle);
            //商品目录页分享摘要不填
            if (!mIsShareFromCatalogDetail) {
                params.putString("summary", mContent);
            }

        }

        params.putString("targetUrl", generateShareUrl("qq_zone"));
        params.putString("imageUrl", mPoster);
        params.putString("appName", getResources().getString(R.string.app_name));
        params.putInt("cflag", hiddenValue);
        mTencentApi.shareToQQ((Activity) getContext(), params, createQQQZoneListener());
    }

    public void setSpecialSinaContent(String specialSinaContent) {
        this.mSpecialSinaContent = specialSinaContent;
    }

    /**
     * Sina from catalog detail gets the title, then the special text (or the content if that is
     * empty), then the link, all in the text body. Other channels get the content as text and the
     * title set apart, or the title alone when content is empty, and Sina always appends the link
     * to its text. Example: Sina, not catalog, title "A", content empty gives "A <url>". The
     * target URL and poster image are always set.
     */
    private void fillShareContent(BaseShareContent shareContent, String sourceType) {
        boolean isSinaMedia = shareContent instanceof SinaShareContent;
        if (isSinaMedia && mIsShareFromCatalogDetail) {
            if (TextUtils.isEmpty(mSpecialSinaContent)) {
                shareContent.setShareContent(mTitle + " " + mContent + " " + generateShareUrl(sourceType));
            } else {
                shareContent.setShareContent(mTitle + " " + mSpecialSinaContent + " " + generateShareUrl(sourceType));
            }
        } else {
            if (TextUtils.isEmpty(mContent)) {
                shareContent.setShareContent(isSinaMedia ? mTitle + " " + generateShareUrl(sourceType) : mTitle);
            } else {
                shareContent.setTitle(mTitle);
                shareContent.setShareContent(isSinaMedia ? (mContent + " " + generateShareUrl(sourceType)) : mContent);
            }
        }

        shareContent.setTargetUrl(generateShareUrl(sourceType));
        shareContent.setShareImage(new UMImage(getContext(), mPoster));
    }

    public OnClickToShareListener getOnClickToShareListener() {
        return onClickToShareListener;
    }

    public interface OnClickToShareListener {
        void share();
    }

    public void setOnClickToShareListener(OnClickToShareListener onClickToShareListener) {
        this.onClickToShareListener = onClickToShareListener;
    }

    /**
     * Adds source_type, plus source_id from mTourId for every source but weibo. Example: target
     * "/tour", tour id "7", source "qq_zone" gives "/tour?source_type=qq_zone&source_id=7"; source
     * "weibo" gives "/tour?source_type=weibo".
     */
    private String generateShareUrl(String sourceType) {
        Uri.Builder builder = Uri.parse(mTargetUrl).buildUpon().appendQueryParameter("source_type", sourceType);
        if (!TextUtils.equals(sourceType, "weibo")) {
            builder.appendQueryParameter("source_id", mTourId);
        }

        return builder.build().toString();
    }

    /**
     * onPreShare fires before every post. onShareSuccess always receives 200, and onShareFail
     * receives the SDK's error code; its entity is null for QQ and QZone.
     */
    public interface ShareCallback {

        void onPreShare(SHARE_MEDIA platform);

        void onShareSuccess(SHARE_MEDIA platform, int errCode);

        void onShareFail(SHARE_MEDIA platform, int errCode,SocializeEntity entity);

    }
}
