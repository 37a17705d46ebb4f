/*
 * Builds and shows bottom popup windows that host a share panel. The panel's content comes from
 * explicit strings, from a ShareMessage, or from values derived from a Catalog. Each builder
 * inflates the same panel layout and configures it. It then wraps the panel in a focusable
 * full-width PopupWindow shown at the bottom of the given view and wires the share callbacks.
 * Those callbacks dismiss the window when a share starts and report each click, success and
 * failure to DataAnalyticsUtil. They forward success and failure to the one static ShareCallback,
 * which all windows share until it is replaced.
 */
package me.bolo.android.client.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.text.SimpleDateFormat;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.ui.UmengSharePanel;
import me.bolo.android.utils.PlayUtils;

public class SharePanelUtils {

    /**
     * Share type codes sent to analytics; the catalog builder always reports SHARE_TYPE_CATALOG,
     * while the other two builders report whatever the caller passes.
     */
    public static final int SHARE_TYPE_CATALOG = 1;
    public static final int SHARE_TYPE_SUBJECT = 2;
    public static final int SHARE_TYPE_REVIEW = 3;
    public static final int SHARE_TYPE_LIVE_SHOW = 4;
    public static final int SHARE_TYPE_H5 = 5;
    public static final int SHARE_TYPE_REFER = 6;

    /**
     * Process-wide listener: each setShareCallback replaces the previous one, and while it is
     * null, results are only logged to analytics.
     */
    private static ShareCallback mShareCallback;

    public static void setShareCallback(ShareCallback shareCallback) {
        SharePanelUtils.mShareCallback = shareCallback;
    }

    /**
     * Notified when the share panel reports a result from any window built here.
     */
    public interface ShareCallback {
        public void shareSuccess();

        public void shareFail();
    }

    /**
     * Analytics tags: a click is logged with STATUS_CLICK and REQUEST_TYPE_CLICK, while a result
     * is logged with its numeric code as status and REQUEST_TYPE_UMENG.
     */
    public static final String STATUS_CLICK = "BWAIT";
    public static final String REQUEST_TYPE_CLICK = "new";
    public static final String REQUEST_TYPE_UMENG = "update";

    /**
     * targetDetail is the identifier attached to every analytics event for this window; height is
     * passed straight to PopupWindow as its pixel height.
     */
    public static PopupWindow showSharePopupWindow(final Activity activity, View view, final int shareType,
                                                   final String targetDetail, String shareTitle, String shareContent, String shareImageUrl, String shareWebUrl, int height) {

        final UmengSharePanel sharePanel = (UmengSharePanel) View.inflate(activity, R.layout.live_room_share, null);
        sharePanel.setTencent(BolomeApp.get().mTencent);
        sharePanel.setTitle(shareTitle);
        sharePanel.setTourId(VendingUtils.md5(VendingUtils.getTourID()));
        sharePanel.setContent(shareContent);
        sharePanel.setPoster(shareImageUrl);
        sharePanel.setTargetUrl(shareWebUrl);

        VendingUtils.getScreenDimensions(activity);
        sharePanel.setmIsShareFromCatalogDetail(true);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        final PopupWindow shareWindow = new PopupWindow(sharePanel, LinearLayout.LayoutParams.MATCH_PARENT, height);
        shareWindow.setContentView(sharePanel);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(false);
        // A background drawable, even one without a bitmap, is what lets a PopupWindow handle the
        // back key and dismiss on older Android versions; focusable lets it receive that key.
        shareWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        shareWindow.setAnimationStyle(R.style.anim_bottom_pop);

        // onPreShare closes the window before the share starts and logs the click. Success and
        // failure first notify mShareCallback, if set, then log the result code.
        sharePanel.initUmengShare(new UmengSharePanel.ShareCallback() {

            @Override
            public void onPreShare(SHARE_MEDIA platform) {
                shareWindow.dismiss();
                DataAnalyticsUtil.shareAnalytics(platform, shareType, targetDetail, STATUS_CLICK, REQUEST_TYPE_CLICK);
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA mediaType, int code) {
                if (mShareCallback != null) {
                    mShareCallback.shareSuccess();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, shareType, targetDetail, String.valueOf(code), REQUEST_TYPE_UMENG);
            }

            @Override
            public void onShareFail(SHARE_MEDIA mediaType, int eCode, SocializeEntity entity) {
                if (mShareCallback != null) {
                    mShareCallback.shareFail();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, shareType, targetDetail, String.valueOf(eCode), REQUEST_TYPE_UMENG);
            }
        });

        // The panel's extra button only closes the window.
        sharePanel.setExtraOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        // A freshly built window is not yet showing, so this shows it at the bottom of view's
        // window with no offset.
        if (!shareWindow.isShowing()) {
            shareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        return shareWindow;
    }

    /**
     * Works like the string-based builder, but reads every field from shareMessage. It limits the
     * panel's channels with shareChannel and uses shareWebUrl as the analytics identifier.
     */
    public static PopupWindow showSharePopupWindow(final Activity activity, View view, final int shareType,
                                                   final ShareMessage shareMessage, int height) {

        final UmengSharePanel sharePanel = (UmengSharePanel) View.inflate(activity, R.layout.live_room_share, null);
        sharePanel.setTencent(BolomeApp.get().mTencent);
        sharePanel.setTitle(shareMessage.shareTitle);
        sharePanel.setTourId(VendingUtils.md5(VendingUtils.getTourID()));
        sharePanel.setContent(shareMessage.shareContent);
        sharePanel.setPoster(shareMessage.shareImageUrl);
        sharePanel.setTargetUrl(shareMessage.shareWebUrl);
        sharePanel.generateShareDataList(shareMessage.shareChannel);
        VendingUtils.getScreenDimensions(activity);
        sharePanel.setmIsShareFromCatalogDetail(true);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        final PopupWindow shareWindow = new PopupWindow(sharePanel, LinearLayout.LayoutParams.MATCH_PARENT, height);
        shareWindow.setContentView(sharePanel);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(false);
        shareWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        shareWindow.setAnimationStyle(R.style.anim_bottom_pop);

        sharePanel.initUmengShare(new UmengSharePanel.ShareCallback() {
            @Override
            public void onPreShare(SHARE_MEDIA platform) {
                shareWindow.dismiss();
                DataAnalyticsUtil.shareAnalytics(platform, shareType, shareMessage.shareWebUrl, STATUS_CLICK, REQUEST_TYPE_CLICK);
            }
            @Override
            public void onShareSuccess(SHARE_MEDIA mediaType, int code) {
                if (mShareCallback != null) {
                    mShareCallback.shareSuccess();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, shareType, shareMessage.shareWebUrl, String.valueOf(code), REQUEST_TYPE_UMENG);
            }
            @Override
            public void onShareFail(SHARE_MEDIA mediaType, int eCode, SocializeEntity entity) {
                if (mShareCallback != null) {
                    mShareCallback.shareFail();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, shareType, shareMessage.shareWebUrl, String.valueOf(eCode), REQUEST_TYPE_UMENG);
            }
        });

        sharePanel.setExtraOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        if (!shareWindow.isShowing()) {
            shareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        return shareWindow;
    }

    /**
     * Uses a fixed 300dp height and derives title, content, alternative content, poster and link
     * from the catalog through the helpers below. Analytics always use SHARE_TYPE_CATALOG and
     * catalog.id. Unlike the other builders, onPreShare logs before it dismisses.
     */
    public static PopupWindow createCatalogDetaiilSharePopupWindow(final Activity activity, BolomeApi bolomeApi,
                                                                   View view, final Catalog catalog) {

        final UmengSharePanel sharePanel = (UmengSharePanel) View.inflate(activity, R.layout.live_room_share, null);
        sharePanel.setmIsShareFromCatalogDetail(true);
        sharePanel.setTencent(BolomeApp.get().mTencent);
        sharePanel.setTitle(generateShareTitle(catalog));
        sharePanel.setTourId(VendingUtils.md5(VendingUtils.getTourID()));
        sharePanel.setContent(generateShareContent(catalog));
        sharePanel.setSpecialSinaContent(generateSpecialSinaShareContent(catalog));
        sharePanel.setPoster(generateShareImageUrl(catalog));
        sharePanel.setTargetUrl(generateShareHtml5Url(bolomeApi, catalog));

        VendingUtils.getScreenDimensions(activity);
        int height = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        height = PlayUtils.dipToPixels(activity, 300);

        final PopupWindow mShareWindow = new PopupWindow(sharePanel, LinearLayout.LayoutParams.MATCH_PARENT, height);
        mShareWindow.setContentView(sharePanel);
        mShareWindow.setFocusable(true);
        mShareWindow.setOutsideTouchable(false);
        mShareWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        mShareWindow.setAnimationStyle(R.style.anim_bottom_pop);

        sharePanel.initUmengShare(new UmengSharePanel.ShareCallback() {

            @Override
            public void onPreShare(SHARE_MEDIA platform) {
                DataAnalyticsUtil.shareAnalytics(platform, SHARE_TYPE_CATALOG, catalog.id, STATUS_CLICK, REQUEST_TYPE_CLICK);
                mShareWindow.dismiss();
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA mediaType, int code) {
                if (mShareCallback != null) {
                    mShareCallback.shareSuccess();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, SHARE_TYPE_CATALOG, catalog.id, String.valueOf(code), REQUEST_TYPE_UMENG);
            }

            @Override
            public void onShareFail(SHARE_MEDIA mediaType, int eCode, SocializeEntity entity) {
                if (mShareCallback != null) {
                    mShareCallback.shareFail();
                }
                DataAnalyticsUtil.shareAnalytics(mediaType, SHARE_TYPE_CATALOG, catalog.id, String.valueOf(eCode), REQUEST_TYPE_UMENG);
            }
        });

        sharePanel.setExtraOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.dismiss();
            }
        });

        if (!mShareWindow.isShowing()) {
            mShareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        return mShareWindow;
    }


    /**
     * In the trailer phase the plain name is used even when a discount exists; otherwise a
     * non-empty discount adds a bracketed prefix built from caculateDiscount.
     */
    private static String generateShareTitle(Catalog catalog) {
        String title;
        if (catalog.liveShow != null && catalog.liveShow.isInTrailer()) {
            title = catalog.name;
        } else if (!TextUtils.isEmpty(catalog.discount)) {
            title = String.format("【%s折抢】%s", catalog.caculateDiscount(), catalog.name);
        } else {
            title = catalog.name;
        }

        return title;
    }

    /**
     * Three templates, checked in order: the trailer phase gives the reveal time; a non-empty
     * guidePrice gives price and discount; otherwise price alone. guidePrice only picks the branch
     * and is not printed.
     */
    private static String generateShareContent(Catalog catalog) {
        String shareContent;

        if (catalog.liveShow != null && catalog.liveShow.isInTrailer()) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            // startDate is taken as seconds and multiplied as a long into milliseconds, e.g. 1000
            // becomes 1000000. The formatter uses the default locale and time zone.
            shareContent = " 波罗蜜直播超低价\n揭晓时间：" + sdf.format(catalog.liveShow.startDate * 1000L);
        } else if (!TextUtils.isEmpty(catalog.guidePrice)) {
            shareContent = "波罗蜜只卖￥%s元\n足足%s折！还不快来抢！";
            shareContent = String.format(shareContent, catalog.price, catalog.caculateDiscount());
        } else {
            shareContent = "波罗蜜只卖￥%s元，还不快来抢";
            shareContent = String.format(shareContent, catalog.price);
        }

        return shareContent;
    }

    /**
     * Alternative text handed to setSpecialSinaContent. Without a live show it quotes rawPrice
     * with currencySymbol and then price. In the trailer phase it gives the reveal time. A live
     * show outside the trailer keeps the first value.
     */
    private static String generateSpecialSinaShareContent(Catalog catalog) {
        String shareContent = catalog.name + " 波罗蜜直播超低价，还不快来抢";

        try {
            if (catalog.liveShow == null) {
                String originPriceMessageFormat = catalog.name + "店头价%s=￥%s元，还不快来抢";
                // Plain concatenation: rawPrice "100" with symbol "$" gives "100$".
                String originPriceSign = catalog.rawPrice + catalog.currencySymbol;
                shareContent = String.format(originPriceMessageFormat, originPriceSign, catalog.price);
            } else if (catalog.liveShow != null && catalog.liveShow.isInTrailer()) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                String revealMessageFormat = " 波罗蜜直播超低价\n揭晓时间：" + sdf.format(catalog.liveShow.startDate * 1000L);
                shareContent = revealMessageFormat;
            }
        } catch (Exception e) {
            // fall back to the default content
        }
        return shareContent;
    }

    /**
     * Returns an empty string when there are no pictures; otherwise only the first picture becomes
     * an image URI in the "middlePng" variant.
     */
    private static String generateShareImageUrl(Catalog catalog) {
        String shareImageUrl = "";
        if (catalog.pictureUrls != null && catalog.pictureUrls.size() > 0) {
            shareImageUrl = ImageDelegateFactory.buildImgUri(catalog.pictureUrls.get(0), "middlePng").toString();
        }

        return shareImageUrl;
    }

    /**
     * A catalog with a live show gets the live catalog share link, any other gets the regular one;
     * both are built from catalog.id.
     */
    private static String generateShareHtml5Url(BolomeApi bolomeApi, Catalog catalog) {
        String shareHtml5Url;

        if (catalog.liveShow == null) {
            shareHtml5Url = bolomeApi.buildCatalogDetailShareUrl(catalog.id);
        } else {
            shareHtml5Url = bolomeApi.buildLiveCatalogDetailShareUrl(catalog.id);
        }

        return shareHtml5Url;
    }
}
