/*
 * Hosts a live-show player inside a RelativeLayout, combining a video surface, poster, curtain,
 * control panel, seek bar and a danmaku overlay, and switches between trailer clips, live video,
 * audio-only and recorded replays. Requests to start or stop playback go through the mHandleTimer
 * Handler, so at most one try-play and one stop are pending at a time. A stop message carries a
 * "next" action that comes back in onPlayStopped and picks what plays next. BoloMediaPlayer
 * callbacks such as onPlayStarted, onReceivedError and onOutProcessMs drive changeUIStatus, which
 * maps each VideoStatus to view visibilities. setContext must run before prepareForShow, which
 * must run before any playback call, and terminate tears everything down.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.OnLiveStatusChangedListener;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.liveroom.DanMuHelper;
import me.bolo.android.client.liveroom.RedEnvelopeViewModel;
import me.bolo.android.client.liveroom.TalkHistoryModel;
import me.bolo.android.client.liveroom.view.RedEnvelopeDialog;
import me.bolo.android.client.model.live.Barrage;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.im.bean.TextMessageBean;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.play.image.CircleCropTransformation;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;
import me.bolo.client.control.DanMuViewParent;
import me.bolo.client.view.DanMuView;
import me.bolo.client.view.OnDanMuParentViewTouchCallBackListener;
import me.bolo.client.view.OnDanMuTouchCallBackListener;

/**
 * Serves as the player's callback target, the control panel's callback, the danmaku helper's shot
 * listener and the gesture and touch handler for itself and its children.
 */
public class VideoPlayerFrame extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener,
        OnLiveStatusChangedListener, VideoControlPanel.VideoControlCallback, BoloMediaPlayer.PlayerCallback,
        DanMuHelper.DanMuViewShotListener {
    private static final String TAG = "VideoPlayerFrame";

    /**
     * Size modes travel as Message.what through setSizeType to mResizeHandler and are reported to
     * OnSizeChangedListener.
     */
    public static final int SIZE_COMMON = 1;
    public static final int SIZE_MINI = 2;

    /**
     * Minimum vertical drag, in raw MotionEvent pixels, that onFling needs before it changes the
     * size mode.
     */
    private static final float FLING_DISTANCE = 20f;

    /**
     * Delay in milliseconds before showLoadingAndScheduleRetry re-queries the stream status, so 30
     * 000 ms gives one query every 30 seconds while loading.
     */
    private static final long LOADING_TIMEOUT = 30 * 1000;

    private static final String QUERY_URL = "http://203.0.113.10";

    /**
     * The control panel writes error and status text into this view through showMessage, and
     * changeUIStatus makes it visible only in WAIT_TO_PLAY.
     */
    private TextView mMessage; // 提示的文字
    private View mPlay;
    private View mProgress;
    private TrailerLiveStuff mTrailerLiveStuff;

    /**
     * Public so outside code can update it, and resizePlayerSize sets its left and bottom margins.
     */
    public TextView mOnLineNum;

    public VideoPlayerFrame(Context context) {
        super(context);
    }

    public VideoPlayerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checking or unchecking this switch sets isDanMuOpened through the listener installed in
     * prepareDanMuControl.
     */
    private CheckBox boomSwitcher;
    private DanMuViewParent danMuParent;
    /**
     * Gates only Barrage and TextMessageBean bubbles; ScreenMessage and LuckMoney bubbles ignore
     * it and depend on the show's force-display flag instead.
     */
    private boolean isDanMuOpened = true;
    private DanMuHelper danmakuHelper;
    private RedEnvelopeViewModel redEnvelopeViewModel;
    private RedEnvelopeDialog redEnvelopeDialog;

    /**
     * Set to true at the end of initDanMuStuff, and every shot branch requires it.
     */
    private boolean isDanmakuInitial;

    /**
     * Maps a playback second to the chat message to show at that second during a replay;
     * onOutputTotalMs fills it and onOutProcessMs reads it.
     */
    private HashMap<Long, TextMessageBean> textMessageBeanHashMap;

    /**
     * Checks the helper but stops the parent view's engine, so after terminate has nulled the
     * helper this call does nothing.
     */
    public void stopDanMuEngine(){
        if(danmakuHelper != null){
            danMuParent.stopDanMuEngine();
        }
    }

    public boolean isDanMuOpened(){
        return isDanMuOpened;
    }

    /**
     * Dereferenced without a null check when a status query returns a standby show, so it must be
     * set before such a query can complete.
     */
    private Handler messageHander;


    public void setMessageHandler(Handler messageHandler){
        messageHander = messageHandler;
    }

    @Override
    public void shot(Object object) {
        if(danmakuHelper == null){
            return;
        }
        if(object instanceof Barrage) {//直播前弹幕
            if(isDanMuOpened && isDanmakuInitial){
                danmakuHelper.shotTrailerDanMuView((Barrage) object);
            }
        }else if(object instanceof TextMessageBean){
            if(isDanMuOpened && isDanmakuInitial){
                danmakuHelper.shotTextDanMuView((TextMessageBean) object);
            }
        }else if(mShow.specialLiveCommentingForceDisplay && isDanmakuInitial && object != null){
            if(object instanceof ScreenMessage){//评论和特殊礼物
                if(!TextUtils.isEmpty(((ScreenMessage) object).icon)){

                    // Loads the icon at 22dp square, circle-crops it in the postprocessor and only
                    // then fires the bubble, so an icon bubble appears asynchronously once the
                    // image pipeline runs.
                    mImageDelegate.postProcess(getResources(), ((ScreenMessage) object).icon, PlayUtils.dipToPixels(mActivity,22), PlayUtils.dipToPixels(mActivity,22), new BasePostprocessor() {
                        @Override
                        public void process(Bitmap bitmap) {
                            danmakuHelper.shotScreenMessageDanMuView((ScreenMessage) object, new CircleCropTransformation(getResources()).transform(bitmap));
                        }
                    });

                }else{
                    danmakuHelper.shotScreenMessageDanMuView((ScreenMessage) object, null);
                }
            }
            if(object instanceof LuckMoney){ //红包
                // Fires a red-envelope bubble whose tap handler tries to snatch the envelope with
                // the bubble's text.
                danmakuHelper.shotLuckyMoneyDanMuView((LuckMoney) object, new OnDanMuTouchCallBackListener() {
                    @Override
                    public void callBack(final DanMuView danMuView) {
                        // A user with no stored id gets a login dialog instead, the login result
                        // is ignored and no snatch is attempted for this tap.
                        if(TextUtils.isEmpty(BolomePreferences.userId.get())){
                            LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance(0, new LoginResultListener() {
                                @Override
                                public void onLoginResult(boolean isLogin) {

                                }
                            });
                            loginDialogFragment.show(mActivity.getSupportFragmentManager(), "LoginDialogFragment");
                        }else{

                            // Stops the bubble from moving while the snatch request is in flight.
                            danMuView.enableMoving(false);
                            final RedEnvelopeViewModel envelopeViewModel = new RedEnvelopeViewModel();
                            // Keeps the most recent envelope model, replacing any earlier one from
                            // a previous tap.
                            redEnvelopeViewModel = envelopeViewModel;
                            envelopeViewModel.setShow(mShow);

                            envelopeViewModel.addErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network error, switches the bubble to the helper's
                                    // second bitmap set, the same visual used for every failed
                                    // snatch below.
                                    danMuView.setAnimationBitmaps(danmakuHelper.getSecondBitmaps(), 100, false);
                                }
                            });

                            envelopeViewModel.addDataChangedListener(new OnDataChangedListener() {
                                @Override
                                public void onDataChanged() {
                                    // A null model counts as a failed snatch. A non-null model
                                    // retires the bubble, and only a model with got set opens the
                                    // dialog.
                                    if(envelopeViewModel.redEnvelopeModel == null) {
                                        danMuView.setAnimationBitmaps(danmakuHelper.getSecondBitmaps(), 100, false);
                                    }else{
                                        danMuView.setAlive(false);
                                        if (envelopeViewModel.redEnvelopeModel.got){
                                            envelopeViewModel.setToken(danMuView.getText().toString());
                                            // Creates the dialog once and rebinds it on each win,
                                            // and does not call show again if it is already
                                            // showing.
                                            if(redEnvelopeDialog == null){
                                                redEnvelopeDialog = new RedEnvelopeDialog(mActivity, R.style.FullScreenTheme);
                                                redEnvelopeDialog.setCanceledOnTouchOutside(false);
                                            }
                                            redEnvelopeDialog.bind(envelopeViewModel, VideoPlayerFrame.this);
                                            if(!redEnvelopeDialog.isShowing()){
                                                redEnvelopeDialog.show();
                                            }
                                        }else{
                                            danMuView.setAnimationBitmaps(danmakuHelper.getSecondBitmaps(), 100, false);
                                        }
                                    }
                                }
                            } );

                            // A bubble with empty text gets the failure animation at once, with no
                            // request sent.
                            if(TextUtils.isEmpty(danMuView.getText())){
                                danMuView.setAnimationBitmaps(danmakuHelper.getSecondBitmaps(), 100, false);
                            }else {
                                envelopeViewModel.snatch(danMuView.getText().toString());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void shot(ArrayList<?> arrayList) {
        if(mShow.specialLiveCommentingForceDisplay && isDanmakuInitial && arrayList != null && arrayList.size() > 0){
            int size = arrayList.size();
            for(int i = 0; i < (size<30 ? size : 30); i++){
                shot(arrayList.get(i));
            }
        }
    }

    /**
     * Starts at 0, so a first playByWhatUrl(0) sees no change and does nothing.
     */
    private int urlType;

    public void showDrawer(boolean isShow){
        mControlPanel.showDrawer(isShow);
    }

    @Override
    public void playByWhatUrl(int urlType) {
        if(this.urlType != urlType) {
            this.urlType = urlType;
            // 切换url需要重新启动播放机制
            switch (urlType) {
                //自动选择;
                case 0:
                    mMediaPlayer.stopPlayer();
                    tryPlay();
                    break;
                //普通
                case 1:
                    mMediaPlayer.switchUrl(mShow.video_200_url.toArray(new String[mShow.video_200_url.size()]));
                    changeUIStatus(VideoStatus.LOADING);
                    break;
            }
        }
    }

    private MainActivity mActivity;
    private BolomeApi mBolomeApi;
    private NavigationManager mNavigationManager;
    private BoloMediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private VideoControlPanel mControlPanel;
    private SimpleDraweeView mPosterPhoto;
    private ImageView mCurtain;
    private ImageView mPlayStatusTag;

    /**
     * Must run before prepareForShow and any playback call, because they use the player and image
     * delegate created here. The player gets this frame as its callback target.
     */
    public void setContext(MainActivity activity, NavigationManager navigationManager, BolomeApi bolomeApi) {
        mActivity = activity;
        mBolomeApi = bolomeApi;
        mNavigationManager = navigationManager;

        mMediaPlayer = new BoloMediaPlayer(this);

        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    private LiveShow mShow;
    public LiveShow getLiveShow(){
        return mShow;
    }

    /**
     * True while the user has paused with the play checkbox or after a replay finished;
     * onOutputTotalMs clears it when a new duration arrives.
     */
    private boolean isVideoStop = false;

    private SeekBar seekBar;
    private CheckBox cbPlayBtn;

    private TextView progress_time;
    private LinearLayout seek_bar_layout_container;
    private RelativeLayout seek_layout;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSurfaceView = (SurfaceView) findViewById(R.id.viewer);
        mControlPanel = (VideoControlPanel) findViewById(R.id.control_panel);
        mPosterPhoto = (SimpleDraweeView) findViewById(R.id.iv_poster);
        mCurtain = (ImageView) findViewById(R.id.curtain);
        mPlayStatusTag = (ImageView) findViewById(R.id.img_tag_status);
        mOnLineNum = (TextView) findViewById(R.id.online_num);

        boomSwitcher = (CheckBox) findViewById(R.id.tb_boom_switcher);
        seek_layout = (RelativeLayout) findViewById(R.id.seek_layout);
        cbPlayBtn = (CheckBox) findViewById(R.id.cb_play_btn);
        progress_time = (TextView) findViewById(R.id.progress_time);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seek_bar_layout_container = (LinearLayout) findViewById(R.id.seek_bar_layout_container);

        mPlay = findViewById(R.id.bt_play);
        mProgress = findViewById(R.id.progress_viewer);
        mTrailerLiveStuff = (TrailerLiveStuff) findViewById(R.id.live_status_stuff);
        mMessage = (TextView) findViewById(R.id.tv_status);
        mControlPanel.show();

        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // The checkbox is the pause toggle: checked resumes, unchecked pauses. Note that
        // stopPlayReal unchecks it, which also runs this listener.
        cbPlayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isVideoStop = false;
                    mMediaPlayer.notifyResume();
                } else {
                    isVideoStop = true;
                    mMediaPlayer.notifyPause();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, passing the bar's progress value, which
                // onOutProcessMs keeps as a percentage of the total.
                mMediaPlayer.notifySeek(seekBar.getProgress());
            }
        });
        initDanMuStuff();
    }

    public boolean isStop() {
        return isVideoStop;
    }

    /**
     * Both branches reset progress to 0; they differ only in the thumb drawable and whether the
     * bar accepts input.
     */
    private void enableSeekBar(boolean enabled) {
        if (!enabled) {
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_live_noslide));
            seekBar.setThumbOffset(0);
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
        } else {
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_live_slide));
            seekBar.setEnabled(true);
            seekBar.setThumbOffset(0);
            seekBar.setProgress(0);
        }
    }

    /**
     * Builds "elapsed/total" text with the elapsed part in white and the rest, including the
     * slash, in dark grey. A zero value becomes the literal 0:00:00, so videoNode(0, 0) yields
     * "0:00:00/0:00:00".
     */
    private SpannableStringBuilder videoNode(long progress, long totalMs) {
        String rst1 = "";
        String rst2 = "";
        if (progress == 0) {
            rst1 = "0:00:00";
        } else {
            rst1 = TimeConversionUtil.getMHSStringFromMilliseconds(progress);
        }
        if (totalMs == 0) {
            rst2 = "/0:00:00";
        } else {
            rst2 = "/" + TimeConversionUtil.getMHSStringFromMilliseconds(totalMs);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(rst1 + rst2);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_text)), 0, rst1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkgrey)), rst1.length(),
                style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Read by the gesture and touch handlers to decide between SIZE_COMMON and SIZE_MINI
     * transitions.
     */
    private int mSizeMode = SIZE_COMMON;

    /**
     * Changed only through changeUIStatus, which compares against it to skip repeated transitions.
     */
    private VideoStatus mStatus = VideoStatus.INITIAL;

    // 1: common, 2: mini
    public interface OnSizeChangedListener {

        public void onSizeChanged(int sizeMode, int height);
    }

    private OnSizeChangedListener mListener;

    public void setCallback(OnSizeChangedListener listener) {
        mListener = listener;
    }
    private ArrayList<OnLiveStatusChangedListener> mExtraLiveStatusChangedListeners = new ArrayList<>();
    /**
     * Duplicates, judged by equals, are ignored, so each listener is notified once per status
     * change.
     */
    public void addLiveStatusChangeListener(OnLiveStatusChangedListener listener) {
        if (mExtraLiveStatusChangedListeners.contains(listener)) {
            return;
        }
        mExtraLiveStatusChangedListeners.add(listener);
    }

    public void  removeLiveStatusChangeListener(OnLiveStatusChangedListener listener) {
        mExtraLiveStatusChangedListeners.remove(listener);
    }

    @Override
    public void onLiveStatusChanged(int status) {
        //status changed and update ui for playing status.
        if(!mMediaPlayer.isPlaying()) {
            tryPlay();
        }

        for (OnLiveStatusChangedListener listener : mExtraLiveStatusChangedListeners) {
            listener.onLiveStatusChanged(status);
        }
    }

    /**
     * Called from every prepareForShow. It takes the holder's surface at that moment, and
     * surfaceCreated replaces it later. The poster, surface, control panel and the frame itself
     * all send touches to onTouch.
     */
    private void initialPanel() {
        mGesDetector = new GestureDetector(mActivity, this);

        mPlayerSurface = mSurfaceView.getHolder().getSurface();
        mSurfaceView.getHolder().addCallback(mHandleSurfaceEvent);
        mSurfaceView.setOnClickListener(mHandleControlPanel);
        mCurtain.setOnClickListener(mHandleControlPanel);
        mControlPanel.setCallback(this);

        mPosterPhoto.setOnTouchListener(this);
        mSurfaceView.setOnTouchListener(this);
        mControlPanel.setOnTouchListener(this);
        setOnTouchListener(this);
    }

    /**
     * Produces a 4:3 box scaled from the given width. For example, total 1080 and ratio 1 give
     * 1080 by 810. It mutates and returns the same params object it was given.
     */
    private ViewGroup.LayoutParams resizePanelSize(float ratio, int total, ViewGroup.LayoutParams initRlt) {
        initRlt.width = (int) (total * ratio);
        initRlt.height = (int) (total * 0.75 * ratio);

        BoloLog.i(TAG, "set:" + initRlt + ",reso:" + initRlt.width + "*" + initRlt.height);
        return initRlt;
    }

    /**
     * The frame keeps MATCH_PARENT width and takes the computed 4:3 height. The surface view then
     * receives the params object the frame held before setLayoutParams replaced it.
     */
    public void resizePlayerSize(float ratio) {
        int screenWidth = PlayUtils.getDisplayWidth(getContext());
        ViewGroup.LayoutParams param;
        param = resizePanelSize(ratio, screenWidth, getLayoutParams());
        LayoutParams relp = new LayoutParams(LayoutParams.MATCH_PARENT, param.height);
        setLayoutParams(relp);

        // may be null
        if (mControlPanel == null || mPosterPhoto == null)
            return;

        mSurfaceView.setLayoutParams(param);
        param = resizePanelSize(ratio, screenWidth, mControlPanel.getLayoutParams());
        mControlPanel.setLayoutParams(param);
        param = resizePanelSize(ratio, screenWidth, mPosterPhoto.getLayoutParams());
        mPosterPhoto.setLayoutParams(param);
        param = resizePanelSize(ratio, screenWidth, mCurtain.getLayoutParams());
        mCurtain.setLayoutParams(param);

        // Fixed dip margins place the status tag and online count in the lower left; they are
        // written into the existing params in place.
        int margin12 = PlayUtils.dipToPixels(getContext(), 12);
        int margin37 = PlayUtils.dipToPixels(getContext(), 37);
        ((LayoutParams) mPlayStatusTag.getLayoutParams()).leftMargin = margin12;
        ((LayoutParams) mPlayStatusTag.getLayoutParams()).bottomMargin = margin37;
        ((LayoutParams) mOnLineNum.getLayoutParams()).leftMargin = margin12;
        ((LayoutParams) mOnLineNum.getLayoutParams()).bottomMargin = margin37;
    }

    @Override
    public void play() {
        tryPlay();
    }

    @Override
    public void close() {
        mNavigationManager.goBack();
        stopPlay();
    }

    @Override
    public void back() {
        mNavigationManager.goBack();
    }

    private PopupWindow mShareWindow;
    @Override
    public void showShare() {
        Pair<Integer, Integer> screenDimensions = VendingUtils.getScreenDimensions(mActivity);
        int screenHeight = screenDimensions.second;
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int height = screenHeight - getLayoutParams().height - statusBarHeight;

        mShareWindow = SharePanelUtils.showSharePopupWindow(mActivity, this, 4,
                mShow.id, mShow.name, mShow.description,
                ImageDelegateFactory.buildImgUri(mShow.poster, "middlePng").toString(),
                mBolomeApi.buildShareUrl(mShow.id), height);
    }

    /**
     * Also closes the red-envelope dialog, so one call clears both overlays.
     */
    public void dismissShare() {
        if(redEnvelopeDialog != null && redEnvelopeDialog.isShowing() ){
            redEnvelopeDialog.dismiss();
        }

        if (mShareWindow == null  || !mShareWindow.isShowing()) {
            return;
        }

        mShareWindow.dismiss();
    }

    @Override
    public void goToCart() {
        mNavigationManager.goToShoppingCart();
    }

    @Override
    public void openAnnoncement() {
        if (mSizeMode == SIZE_MINI) {
            setSizeType(SIZE_COMMON);
        } else {
            setSizeType(SIZE_MINI);
        }
    }

    @Override
    public void audioOnly() {
        changeUIStatus(VideoStatus.LOADING);
        stopCurrentAndStartNext(NEXT_AUDIO_ONLY);
    }

    @Override
    public void openVideo() {
        changeUIStatus(VideoStatus.LOADING);
        stopCurrentAndStartNext(NEXT_QUERY_LIVE);
    }

    public int getSizeMode() {
        return mSizeMode;
    }

    private OnClickListener mHandleExtraControlPanel;

    public void setExtraControlPanelOnClickListener(OnClickListener onClickListener) {
        mHandleExtraControlPanel = onClickListener;
    }

    /**
     * Posts the mode to mResizeHandler rather than resizing at once, so mSizeMode still holds the
     * old value for the rest of the current call.
     */
    public void setSizeType(int size) {
        Message msg = new Message();
        msg.what = size;
        mResizeHandler.sendMessage(msg);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        //handle for scale
        if (mSizeMode == SIZE_MINI) {
            setSizeType(SIZE_COMMON);
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        float f = me2.getY() - me1.getY();
        if (f > FLING_DISTANCE) { // 向下拉 放大
            if (mSizeMode == SIZE_MINI) {
                setSizeType(SIZE_COMMON);
            }
        }
        if (f < -FLING_DISTANCE) { // 向上拉 缩小
            if (mSizeMode == SIZE_COMMON) {
                setSizeType(SIZE_MINI);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isHandled;
        mGesDetector.onTouchEvent(event);
        isHandled = v == this;
        if (isHandled && mSizeMode == SIZE_MINI)
            setSizeType(SIZE_COMMON);

        //NOTE change annoncement size to play video.
        if(isHandled && mSizeMode == SIZE_MINI){
            Intent intent = new Intent();
            intent.setAction("me.bolo.android.client.liveroom.action");
            intent.putExtra("actionType", 13);
            mActivity.sendBroadcast(intent);
        }
        return isHandled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mListener = null;
        if(redEnvelopeDialog != null){
            redEnvelopeDialog.bind(null,null);
        }
        mSurfaceView.setOnClickListener(null);
        mCurtain.setOnClickListener(null);
        mSurfaceView.getHolder().removeCallback(mHandleSurfaceEvent);
    }

    /**
     * Dereferences the helper directly, so it must not be called after terminate.
     */
    public void resumeDanMu() {
        danmakuHelper.resume();
    }

    /**
     * Resets per-show state (slow-network hint, 1.0 size, danmaku on, zeroed seek text and bar),
     * rebinds the panel and loads the poster. It starts no playback itself: it shows the trailer
     * UI or the play button, unless the same show is already playing.
     */
    public void prepareForShow(LiveShowViewModel viewModel) {

        mControlPanel.setUrlType(viewModel.getLiveShow().recommendVideoUrl);
        isAlreadyHintShow = false;
        resizePlayerSize(1);
        // Checking the switch fires prepareDanMuControl's listener, so isDanMuOpened becomes true
        // for every newly prepared show.
        boomSwitcher.setChecked(true);
        mViewModel = viewModel;
        mShow = mViewModel.getLiveShow();

        progress_time.setText(videoNode(0, 0));
        //初始化SeekBar
        enableSeekBar(false);
        initialPanel();
        mMediaPlayer.setIP(mShow.ip);
        mControlPanel.setTitle(mShow.name);
        mImageDelegate.loadBanner(mPosterPhoto, mShow.poster);
        mPosterPhoto.setVisibility(VISIBLE);

        // A trailer-phase show goes to the trailer UI when it has no titbit clip or when the frame
        // is already in TRAILER.
        if (mShow.isInTrailer() && (!mViewModel.hasTitbitFlvUrl() || mStatus == VideoStatus.TRAILER)) {
            changeUIStatus(VideoStatus.TRAILER);
            mTrailerLiveStuff.setContent(mShow, VideoPlayerFrame.this);
        } else {
            // mLiveShowId matching means the player was started for this show. A really-playing
            // stream just hides the poster, and a still-loading one is left alone.
            if (mShow.id.equals(mLiveShowId)) {
                if(mMediaPlayer.isPlayingReal()) {
                    mPosterPhoto.setVisibility(GONE);
                    return;//如果同一个直播在播，直接跳出
                }else if(mMediaPlayer.isPlaying()){
                    return;
                }
            }

            changeUIStatus(VideoStatus.WAIT_TO_PLAY);
        }
        postInvalidate();
    }

    public void stop() {
    }

    /**
     * The states changeUIStatus maps to view visibility; every value is built with autoFadePanel
     * true.
     */
    public enum VideoStatus {
        INITIAL(true), WAIT_TO_PLAY(true), PLAYING(true),
        PLAYING_AUDIO_ONLY(true), PLAYING_AVIOD_AUDIO_ONLY(true), LOADING(true), LOADING_ON_POSTER(true), TRAILER(true);

        boolean autoFadePanel;

        VideoStatus(boolean autoFade) {
            autoFadePanel = autoFade;
        }
    }

    /**
     * Coalesces requests, so many tryPlay calls before the handler runs lead to one
     * tryPlayLiveOrTitbits.
     */
    public void tryPlay() {
        if (!mHandleTimer.hasMessages(MSG_TRY_PLAY)) {
            mHandleTimer.sendEmptyMessage(MSG_TRY_PLAY);
        }
    }

    /**
     * Message codes for mHandleTimer; MSG_STOP and MSG_QUERY_STREAM carry their arguments in the
     * message Bundle.
     */
    private static final int MSG_TRY_PLAY = 0x1;
    private static final int MSG_STOP = 0x2;
    private static final int MSG_QUERY_STREAM = 0x3;
    private static final int MSG_LOADING_TIMEOUT = 0x4;
    private static final int MSG_LIVE_OVER = 0x5;

    /**
     * Follow-up actions stored under "next" in a stop message and read back in onPlayStopped;
     * NEXT_NONE is the default when the key is absent.
     */
    private static final int NEXT_NONE = 0;
    private static final int NEXT_TRAILER = 1;
    private static final int NEXT_QUERY_LIVE = 2;
    private static final int NEXT_AUDIO_ONLY = 3;

    /**
     * Built at field initialisation, so it is bound to the looper of the thread that constructs
     * the view, and all playback control runs serially on that thread.
     */
    private Handler mHandleTimer = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            BoloLog.i(TAG, "handle time message:" + msg.what);
            switch (msg.what) {
                case MSG_TRY_PLAY: {
                    tryPlayLiveOrTitbits();
                    break;
                }

                case MSG_STOP: {
                    BoloLog.i(TAG, "####[ravo just stop]player:" + mMediaPlayer);
                    stopPlayReal(msg.getData());
                    break;
                }

                case MSG_QUERY_STREAM: {
                    queryLiveStreamStatus(msg.getData().getBoolean("playAfterQuery"),
                            msg.getData().getBoolean("audioOnly"));
                    break;
                }

                case MSG_LIVE_OVER: {
                    BoloLog.i(TAG, "Live is over, we should check live stream status.");
                    queryLiveStreamStatus(false, false);
                    break;
                }

                // Stops with whatever Bundle the timeout message carries, so it follows the same
                // path as MSG_STOP.
                case MSG_LOADING_TIMEOUT: {
                    BoloLog.i(TAG, "loading timeout:" + mStatus);
                    stopPlayReal(msg.getData());
                    break;
                }
            }

            return false;
        }
    });

    /**
     * A missing show or show id resets to INITIAL and leaves the screen. Otherwise trailer-phase
     * shows play the titbit path and all others the live path.
     */
    private void tryPlayLiveOrTitbits() {
        seekBar.setEnabled(true);
        if (mShow == null) {
            BoloLog.i(TAG, "show is empty.");
            changeUIStatus(VideoStatus.INITIAL);
            mNavigationManager.goBack();
        } else if (TextUtils.isEmpty(mShow.id)) {
            BoloLog.i(TAG, "show id is empty.");
            changeUIStatus(VideoStatus.INITIAL);
            mNavigationManager.goBack();
        } else if (mShow.isInTrailer()) {
            tryPlayTitbit();
        } else {
            tryPlayLive();
        }
    }

    /**
     * Id of the show the player was last started for; onPlayStopped clears it, and the try-play
     * methods compare it to skip restarting a stream that is already running.
     */
    private String mLiveShowId = null;

    /**
     * Always reschedules the live-over check first. For a standby show it plays the recorded film;
     * otherwise it starts the live video URLs with the current surface.
     */
    private void tryPlayLive() {
        BoloLog.i(TAG, "tryPlayLive:" + mLiveShowId + "," + mShow.id + "," + mStatus);

        scheduleLiveOver();

        // start live unless the same show is already playing a non-titbit stream
        if (!(!TextUtils.isEmpty(mLiveShowId) && mLiveShowId.equals(mShow.id) && mMediaPlayer.isPlaying() && !mShow.titbitFlvUrl
                .contains(mMediaPlayer.getPlayingUrl()))) {
            mControlPanel.showCloseBtn();

            changeUIStatus(VideoStatus.LOADING_ON_POSTER);

            mLiveShowId = mShow.id;
            String url = QUERY_URL;
            BoloLog.i(TAG, "####[user query video url and play]-query url:" + url + ", showid:" + mLiveShowId);

            if (mShow.isStandBy()) {
                tryPlayRecord();
            } else {
                mSurfaceView.setVisibility(VISIBLE);
                mMediaPlayer.play(mShow.videoUrl.toArray(new String[mShow.videoUrl.size()]), mPlayerSurface);

                broadcastPlayStart(mShow.poster);
                changeUIStatus(VideoStatus.LOADING);
            }
        }
    }

    /**
     * Shows loading or audio state and asks the API for a fresh LiveShow. Depending on the result
     * it stops with a finished message, stops toward a replay, restarts playback, or schedules
     * another query 30 s later.
     */
    private void queryLiveStreamStatus(final boolean playAfterQuery, final boolean audioOnly) {
        changeUIStatus(audioOnly ? VideoStatus.PLAYING_AUDIO_ONLY : VideoStatus.LOADING);

        BoloLog.i(TAG, "Query live stream status.");
        mBolomeApi.getLiveShow(mShow.id, new Response.Listener<LiveShow>() {

            @Override
            public void onResponse(LiveShow response) {

                BoloLog.i(TAG, "query status result: " + response.status + "," + mShow.status);

                // Extra listeners hear the new status only when it differs, and then mShow is
                // replaced wholesale, so every later callback reads the freshly fetched show.
                if (mShow.status != response.status) {
                    for (OnLiveStatusChangedListener listener : mExtraLiveStatusChangedListeners) {
                        listener.onLiveStatusChanged(response.status);
                    }
                }

                mShow = response;
                mControlPanel.setUrlType(mShow.recommendVideoUrl);
                // May restart playback if the server's recommended URL type differs from the one
                // currently in use.
                playByWhatUrl(mShow.recommendVideoUrl);

                if (response.isOver()) {
                    stopPlay(getResources().getString(R.string.live_show_finished));
                } else {
                    if (response.isStandBy()) {
                        // After telling the external handler, it shows the seek row and stops
                        // after 1000 ms with the standby text; that stop carries no "next", so
                        // onPlayStopped lands in WAIT_TO_PLAY.
                        messageHander.obtainMessage().sendToTarget();
                        seek_layout.setVisibility(VISIBLE);
                        stopPlayWithDelay(getResources().getString(R.string.live_show_in_standby), 1000);
                    } else {
                        if (playAfterQuery) {
                            stopCurrentAndStartNext(audioOnly ? NEXT_AUDIO_ONLY : NEXT_QUERY_LIVE);
                        }
                        // The retry loop keeps going until changeUIStatus reaches a PLAYING state,
                        // which removes the pending MSG_QUERY_STREAM through cancelLoadingTimeout.
                        showLoadingAndScheduleRetry(playAfterQuery, audioOnly, LOADING_TIMEOUT);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed query is retried after the same 30 s interval, keeping the original
                // play and audio flags.
                showLoadingAndScheduleRetry(playAfterQuery, audioOnly, LOADING_TIMEOUT);
            }
        });
    }

    /**
     * Plays the recorded film URLs unless one is already playing, in which case it returns before
     * showStatusTag. Without film URLs, status 3000 or 3001 stops with its own message, and any
     * other status only refreshes the tag.
     */
    private void tryPlayRecord() {
        BoloLog.i(TAG, "play record, url:" + mShow.id + "-->" + mShow.filmFlvUrl + ", player:" + mMediaPlayer);
        if(mViewModel.hasFilmFlvUrl()) {
            if (mMediaPlayer.isPlaying() && mShow.filmFlvUrl.contains(mMediaPlayer.getPlayingUrl())) {
                return;
            }
            mSurfaceView.setVisibility(VISIBLE);
            mControlPanel.setKeepAudioOnlyInvisible(true);
            mMediaPlayer.play(mShow.filmFlvUrl.toArray(new String[mShow.filmFlvUrl.size()]), mPlayerSurface);
            broadcastPlayStart(mShow.poster);
            changeUIStatus(VideoStatus.LOADING);
        } else if (mShow.status == 3000) {
            stopPlay(getResources().getString(R.string.live_show_no_signal));
        } else if (mShow.status == 3001) {
            stopPlay(getResources().getString(R.string.live_show_in_standby));
        }
        showStatusTag();
    }

    private void tryPlayTitbit() {
        // With no titbit clip, a playing stream is stopped toward the trailer UI, and an idle
        // player shows that UI directly. With clips, they start unless this show's titbit is
        // already playing.
        if (!mViewModel.hasTitbitFlvUrl()) {
            if (mMediaPlayer.isPlaying()) {
                stopCurrentAndStartNext(NEXT_TRAILER);
            } else {
                mControlPanel.hideCloseBtn();
                changeUIStatus(VideoStatus.TRAILER);
                mTrailerLiveStuff.setContent(mShow, VideoPlayerFrame.this);
            }
        } else {
            if (!(!TextUtils.isEmpty(mLiveShowId) && mLiveShowId.equals(mShow.id) && mMediaPlayer.isPlaying() && mShow.titbitFlvUrl
                    .contains(mMediaPlayer.getPlayingUrl()))) {
                mControlPanel.showCloseBtn();
                mLiveShowId = mShow.id;
                mSurfaceView.setVisibility(VISIBLE);
                mMediaPlayer.play(mShow.titbitFlvUrl.toArray(new String[mShow.titbitFlvUrl.size()]), mPlayerSurface);
                broadcastPlayStart(mShow.poster);
                changeUIStatus(VideoStatus.LOADING_ON_POSTER);
            }
        }
    }

    /**
     * Starts the audio URLs unless this show's non-titbit stream is already playing. On the
     * audioOnly path onPlayStopped has just cleared mLiveShowId, so the first check passes and
     * audio always starts there.
     */
    private void tryPlayAudio() {
        BoloLog.i(TAG, "tryPlayAudio:" + mLiveShowId + "," + mShow.id + "," + mStatus);
        if (TextUtils.isEmpty(mLiveShowId) || !mLiveShowId.equals(mShow.id) || !mMediaPlayer.isPlaying() || mShow.titbitFlvUrl
                .contains(mMediaPlayer.getPlayingUrl())) {
            changeUIStatus(VideoStatus.LOADING_ON_POSTER);
            mLiveShowId = mShow.id;
            String url = QUERY_URL;
            BoloLog.i(TAG, "####[tryPlayAudio]-query url:" + url + ", showid:" + mLiveShowId);
            mSurfaceView.setVisibility(VISIBLE);
            mMediaPlayer.play(mShow.audioUrl.toArray(new String[mShow.audioUrl.size()]), mPlayerSurface);
            broadcastPlayStart(mShow.poster);
            changeUIStatus(VideoStatus.LOADING);
        }
    }

    /**
     * Allows one pending query at a time; while one is queued, a further call changes neither the
     * status nor the schedule.
     */
    private void showLoadingAndScheduleRetry(boolean playAfterQuery, boolean audioOnly, long interval) {
        if (!mHandleTimer.hasMessages(MSG_QUERY_STREAM)) {
            changeUIStatus(audioOnly ? VideoStatus.PLAYING_AUDIO_ONLY : VideoStatus.LOADING);

            Message msg = Message.obtain();
            msg.what = MSG_QUERY_STREAM;
            msg.getData().putBoolean("playAfterQuery", playAfterQuery);
            msg.getData().putBoolean("audioOnly", audioOnly);
            mHandleTimer.sendMessageDelayed(msg, interval);
            BoloLog.i(TAG, "Send check live status message.");
        }
    }

    /**
     * Replaces any pending live-over check with one due at the show's end time. If that time has
     * passed, the negative delay is treated by Handler as zero, so the status query runs almost at
     * once.
     */
    private void scheduleLiveOver() {
        if (mHandleTimer.hasMessages(MSG_LIVE_OVER)) {
            mHandleTimer.removeMessages(MSG_LIVE_OVER);
        }

        Message msg = Message.obtain();
        msg.what = MSG_LIVE_OVER;
        mHandleTimer.sendMessageDelayed(msg, mShow.getLiveDueDate() - System.currentTimeMillis());
        BoloLog.i(TAG, "Schedule live over.");
    }

    /**
     * Removes only the pending status re-query, which ends the retry loop once playback is
     * confirmed.
     */
    private void cancelLoadingTimeout() {
        mHandleTimer.removeMessages(MSG_QUERY_STREAM);
    }

    @Override
    public void onPlayStarted(String url) {
        BoloLog.i(TAG, "onPlayStarted: " + url);

        if (mShow.titbitFlvUrl.contains(url) || mShow.filmFlvUrl.contains(url) || !mViewModel.hasAudioUrl()) {
            changeUIStatus(VideoStatus.PLAYING_AVIOD_AUDIO_ONLY);
        } else {
            changeUIStatus(VideoStatus.PLAYING);
        }
    }

    @Override
    public void onFirstAudio(String url) {
        BoloLog.i(TAG, "onFirstAudio: " + url);
        if (mShow.audioUrl.contains(url)) {
            changeUIStatus(VideoStatus.PLAYING_AUDIO_ONLY);
        }
    }

    @Override
    public void onFirstVideo(String url) {
        BoloLog.i(TAG, "onFirstVideo: " + url);
    }

    @Override
    public void onReceivedError(String url, BoloMediaPlayer.PlayErrors error) {
        BoloLog.i(TAG, "onReceivedError:" + error);
        switch (error) {
            case INIT_OR_START_FAILED:
                changeUIStatus(VideoStatus.WAIT_TO_PLAY);
                mControlPanel.showMessage(getResources().getString(R.string.live_show_network_error), mMessage);
                break;
            case NETWOTK_ERROR:
            case NATIVE_ERROR:
            case NO_MEDIA:
            case NO_AUDIO:
            case STREAM_STOPPED:

                // && binds tighter than ||, so this is three alternatives: titbit during trailer,
                // film during standby, or live video or audio while in progress.
                boolean isMasterUrl = mShow.titbitFlvUrl.contains(url) && mShow.isInTrailer() ||
                        mShow.filmFlvUrl.contains(url) && mShow.isStandBy() ||
                        (mShow.videoUrl.contains(url) || mShow.audioUrl.contains(url)) && mShow.isInProgress();

                if (isMasterUrl) {
                    queryLiveStreamStatus(true, mShow.audioUrl.contains(url));
                } else {
                    stopPlay(getResources().getString(R.string.live_show_network_error));
                }
                break;
            case NO_VIDEO:
                // Missing video is expected when the audio stream is what is playing, so only
                // other cases trigger a re-query.
                if (!(mMediaPlayer.isPlaying() && mShow.audioUrl.contains(url))) {
                    queryLiveStreamStatus(true, mShow.audioUrl.contains(url));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayStopped(String url, Bundle data) {
        mLiveShowId = null;
        broadcastPlayStop();
        int next = data.getInt("next", NEXT_NONE);
        BoloLog.i(TAG, "onPlayStopped: next = " + next);
        if (NEXT_TRAILER == next) {
            mSurfaceView.setVisibility(INVISIBLE);
            changeUIStatus(VideoStatus.TRAILER);
            mTrailerLiveStuff.setContent(mShow, VideoPlayerFrame.this);
        } else if (NEXT_QUERY_LIVE == next) {
            tryPlayLive();
        } else if (NEXT_AUDIO_ONLY == next) {
            tryPlayAudio();
        } else {
            mSurfaceView.setVisibility(INVISIBLE);
            String message = data.getString("error_msg", null);

            BoloLog.i(TAG, "onPlayStopped: message = " + message);

            changeUIStatus(VideoStatus.WAIT_TO_PLAY);
            if (!TextUtils.isEmpty(message)){
                mControlPanel.showMessage(message,  mMessage);
            }
        }
    }

    /**
     * Duration of the current clip in milliseconds; it stays 0 until onOutputTotalMs reports a
     * positive value.
     */
    private long mTotalMs;

    @Override
    public void onOutputTotalMs(long totalMs) {
        if (totalMs > 0) {
            isVideoStop = false;
            enableSeekBar(true);
            mTotalMs = totalMs;
            progress_time.setText(videoNode(0, totalMs));

            if (mShow.isStandBy()) {
                mBolomeApi.getTalkHistory(mShow.id, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<TalkHistoryModel>() {
                    @Override
                    public void onResponse(TalkHistoryModel response) {
                        textMessageBeanHashMap = danmakuHelper.createDanMuMap(mShow, response);
                    }
                });
            }
        }
    }

    @Override
    public void onOutProcessMs(long outProcessMs) {
        float temp1 = outProcessMs;
        float temp2 = mTotalMs;
        float rst = temp1 / temp2;
        int progress = Math.round(100 * rst);
        currentSecond = (int) (outProcessMs / 1000);

        progress_time.setText(videoNode(outProcessMs, mTotalMs));
        seekBar.setProgress(progress);
        if(isShown()) {//只在控件可见时才拿
            // 如果是录播，需要检查弹幕信息
            if (mShow.isStandBy() && textMessageBeanHashMap != null) {
                // The long quotient autoboxes to Long, matching the map's key type; a second with
                // no message yields null, which shot ignores.
                TextMessageBean textMessageBean = textMessageBeanHashMap.get(outProcessMs / 1000);
                shot(textMessageBean);
            }
            // 预热弹幕
            if (currentSecond % 5 == 0) {
                mBolomeApi.fetchTrailerBarrages(mShow, new Response.Listener<List<Barrage>>() {
                    @Override
                    public void onResponse(List<Barrage> response) {
                        for (int i = 0; i < response.size(); i++) {
                            Barrage barrage = response.get(i);
                            shot(barrage);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, currentSecond);
            }
        }
    }

    private int currentSecond;

    /**
     * Whole seconds of the last reported position, truncated, so 90 999 ms reads as 90.
     */
    public int getVideoProcessSecond() {
        return currentSecond;
    }

    @Override
    public void onPlayFinished(String url) {//主动暂停又一次当它播放到低，需要重新恢复状态
        BoloLog.i(TAG, "onPlayFinished: " + url);
        isVideoStop = true;
        progress_time.setText(videoNode(0, mTotalMs));
        mMediaPlayer.notifyResume();
        if (mShow.titbitFlvUrl.contains(url)) {
            if (mShow.isInTrailer()) { //判断当前是否在预热期内，即播放是否接近直播开始
                stopCurrentAndStartNext(NEXT_TRAILER);
            } else {
                stopCurrentAndStartNext(NEXT_QUERY_LIVE);
            }
        } else {
            if (mShow.status == 3001) {//(状态: 可以播放录播了 stand by == 3001)
                stopPlay(getResources().getString(R.string.live_show_replay_finish));
            } else {
                stopPlay(getResources().getString(R.string.live_show_interrupt));
            }
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Stops only when the playing URL belongs to the titbit list, leaving live or replay streams
     * untouched.
     */
    public void stopPlayTitbit() {
        if (mMediaPlayer.isPlaying() && mShow.titbitFlvUrl.contains(mMediaPlayer.getPlayingUrl())) {
            stopPlay();
        }
    }

    /**
     * A no-op when nothing is playing, so the surface-destroyed and close paths can call it
     * freely.
     */
    public void stopPlay() {
        if (mMediaPlayer.isPlaying()) {
            stopPlay(null);
        }
    }

    private void stopPlay(String errMsg) {
        stopPlayWithDelay(errMsg, 0);
    }

    /**
     * Only one stop may be pending. A second request made before the first runs is dropped,
     * together with its message and delay.
     */
    private void stopPlayWithDelay(String errMsg, long interval) {
        if (!mHandleTimer.hasMessages(MSG_STOP)) {
            Message msg = Message.obtain();
            msg.what = MSG_STOP;
            msg.getData().putString("error_msg", errMsg);
            mHandleTimer.sendMessageDelayed(msg, interval);
        }
    }

    /**
     * Shares the single-pending-stop rule, so a pending stop with another "next" wins and this
     * action is lost.
     */
    private void stopCurrentAndStartNext(int next) {
        if (!mHandleTimer.hasMessages(MSG_STOP)) {
            Message msg = Message.obtain();
            msg.what = MSG_STOP;
            msg.getData().putInt("next", next);
            mHandleTimer.sendMessage(msg);
        }
    }

    /**
     * Replaced in surfaceCreated; the play calls pass whichever surface is current at that moment.
     */
    private Surface mPlayerSurface;

    /**
     * Cancels the live-over check, hands the Bundle to the player, and resets the seek bar.
     * Unchecking the play box also fires its listener, setting isVideoStop and pausing.
     */
    private void stopPlayReal(Bundle data) {

        mHandleTimer.removeMessages(MSG_LIVE_OVER);
        BoloLog.i(TAG, "stopPlayReal :" + mStatus);
        BoloLog.i(TAG, "Stop play, thanks a lot.");

        mMediaPlayer.stopPlay(data);

        // reset views
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        cbPlayBtn.setChecked(false);
    }

    /**
     * Local broadcast for the "apply-minitv" receivers; the play variant below also carries the
     * poster path.
     */
    private void broadcastPlayStop() {
        Intent intent = new Intent("apply-minitv");
        intent.putExtra("command", "stop");

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void broadcastPlayStart(String imgUrl) {
        Intent intent = new Intent("apply-minitv");
        intent.putExtra("command", "play");
        intent.putExtra("path", imgUrl);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void changeUIStatus(VideoStatus status) {
        // Does nothing when the status is unchanged. Otherwise it tells the control panel first,
        // then sets the visibility of each overlay for the new state.
        BoloLog.i(TAG, "changeUIStatus: from " + mStatus + " to " + status);

        if (mStatus != status) {
            VideoStatus lastStatus = mStatus;
            mStatus = status;

            mControlPanel.changeUIStatus(status);

            switch (status) {
                case INITIAL:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                    mPlay.setVisibility(GONE);
                    mPlayStatusTag.setVisibility(GONE);
                    mPosterPhoto.setVisibility(GONE);
                    mCurtain.setVisibility(VISIBLE);
                    break;
                case LOADING:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mPlay.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                    // Rebuffering after real playback keeps the poster hidden, while a fresh load
                    // shows it over the surface.
                    if (VideoStatus.PLAYING == lastStatus || VideoStatus.PLAYING_AVIOD_AUDIO_ONLY == lastStatus) {
                        mPosterPhoto.setVisibility(GONE);
                    } else {
                        mPosterPhoto.setVisibility(VISIBLE);
                    }
                    mCurtain.setVisibility(VISIBLE);
                    showStatusTag();
                    break;
                case LOADING_ON_POSTER:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mPlay.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                    mPosterPhoto.setVisibility(VISIBLE);
                    mCurtain.setVisibility(VISIBLE);
                    break;
                case TRAILER:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(VISIBLE);
                    mProgress.setVisibility(GONE);
                    mPlay.setVisibility(GONE);
                    mPlayStatusTag.setVisibility(GONE);
                    mPosterPhoto.setVisibility(VISIBLE);
                    mCurtain.setVisibility(VISIBLE);
                    break;
                case PLAYING:
                case PLAYING_AVIOD_AUDIO_ONLY:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mProgress.setVisibility(GONE);
                    mPlay.setVisibility(GONE);
                    showStatusTag();
                    mPosterPhoto.setVisibility(GONE);
                    mCurtain.setVisibility(GONE);
                    cancelLoadingTimeout();
                    break;
                case PLAYING_AUDIO_ONLY:
                    mMessage.setVisibility(INVISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mProgress.setVisibility(GONE);
                    //not allow Play AnyTime
                    mPlay.setVisibility(GONE);
                    showStatusTag();
                    mPosterPhoto.setVisibility(VISIBLE);
                    mCurtain.setVisibility(VISIBLE);
                    cancelLoadingTimeout();
                    break;
                case WAIT_TO_PLAY:
                    mMessage.setVisibility(VISIBLE);
                    mTrailerLiveStuff.setVisibility(GONE);
                    mProgress.setVisibility(GONE);
                    mPlay.setVisibility(VISIBLE);
                    mPlayStatusTag.setVisibility(GONE);
                    mPosterPhoto.setVisibility(VISIBLE);
                    mCurtain.setVisibility(VISIBLE);

                    break;
            }
        }
    }

    private GestureDetector mGesDetector;
    /**
     * Taps on the surface or curtain only reveal the control panel; any other view is also
     * forwarded to the extra listener, which must then be set.
     */
    private OnClickListener mHandleControlPanel = new OnClickListener() {

        @Override
        public void onClick(View v) {
            BoloLog.i(TAG, "####handle ctrl-on click!!!");
            mControlPanel.show();

            switch (v.getId()) {
                case R.id.viewer:
                case R.id.curtain:
                    break;
                default:
                    mHandleExtraControlPanel.onClick(v);
                    break;
            }
        }
    };

    /**
     * MINI leaves the layout and mode as they are, while COMMON resizes to full width and shows
     * the panel; in both cases the size listener receives the current mode and height.
     */
    private Handler mResizeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SIZE_MINI) {
                // mini size keeps the current layout
            } else if (msg.what == SIZE_COMMON) {
                resizePlayerSize(1.0f);
                mSizeMode = SIZE_COMMON;
                mControlPanel.show();
            }
            if (mListener != null) {
                mListener.onSizeChanged(mSizeMode, getLayoutParams().height);
            }
            return true;
        }
    });

    /**
     * Stops playback when the surface goes away and remembers the new surface when it is created.
     */
    private SurfaceHolder.Callback mHandleSurfaceEvent = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPlay();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mPlayerSurface = holder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

            // The first change only records the size. Later changes of width or height tell the
            // player to zoom to the new dimensions.
            if (sVideoSurfaceWidth == 0 && sVideoSurfaceHeight == 0) {
                sVideoSurfaceWidth = width;
                sVideoSurfaceHeight = height;
            } else if (width != sVideoSurfaceWidth || height != sVideoSurfaceHeight) {
                sVideoSurfaceWidth = width;
                sVideoSurfaceHeight = height;
                if (mMediaPlayer != null) {
                    mMediaPlayer.videoZoom(width, height);
                }
            }
        }
    };

    /**
     * Static, so the last surface size is shared by every instance of this view in the process.
     */
    private static int sVideoSurfaceWidth = 0;
    private static int sVideoSurfaceHeight = 0;



    /**
     * Creates the helper and its resources, makes a tap on the overlay restore common size and
     * toggle the control panel, wires the on/off switch, then marks danmaku ready before handing
     * the container to the helper.
     */
    private void initDanMuStuff(){
        danmakuHelper=new DanMuHelper(getContext());
        danmakuHelper.createResource();
        danMuParent = (DanMuViewParent) findViewById(R.id.danmaku_container);
        danMuParent.setOnDanMuParentViewTouchCallBackListener(new OnDanMuParentViewTouchCallBackListener() {
            @Override
            public void callBack() {
                if(getSizeMode() == SIZE_MINI) {
                    setSizeType(SIZE_COMMON);
                }
                if(mControlPanel.isShown()){
                    mControlPanel.setVisibility(GONE);
                }else{
                    mControlPanel.show();
                }
            }
        });

        prepareDanMuControl();

        isDanmakuInitial = true;
        danmakuHelper.init(danMuParent);
    }


    private void prepareDanMuControl(){
        boomSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isDanMuOpened = isChecked;
            }
        });
    }

    /**
     * Reset in prepareForShow, so the slow-network toast appears at most once per prepared show.
     */
    private boolean isAlreadyHintShow;
    @Override
    public void onPlaySlowly() {

        if(!isAlreadyHintShow){
            Toast.makeText(BolomeApp.get(),"网络信号偏差，建议切换到流畅模式",Toast.LENGTH_SHORT).show();
            isAlreadyHintShow = true;
        }
    }

    @Override
    public void onPlayerNotBuild() {
        tryPlay();
    }

    private LiveShowViewModel mViewModel;

    private FrescoImageDelegateImpl mImageDelegate;

    /**
     * Trailer and standby shows get the seek row on a black background with the forecast or replay
     * tag; live shows hide the seek row, clear the background and use the live tag.
     */
    private void showStatusTag() {
        mPlayStatusTag.setVisibility(VISIBLE);
        seek_layout.setVisibility(VISIBLE);
        seek_bar_layout_container.setBackgroundResource(R.drawable.bg_black);

        if (mShow.isInTrailer()) {
            mPlayStatusTag.setImageResource(R.drawable.tag_broadcastroom_forecast);
        } else if (mShow.isStandBy()) {
            mPlayStatusTag.setImageResource(R.drawable.tag_broadcastroom_replay);
        } else {
            seek_bar_layout_container.setBackgroundResource(R.drawable.transparent_drawable);
            seek_layout.setVisibility(INVISIBLE);
            mPlayStatusTag.setImageResource(R.drawable.tag_broadcastroom_live);
        }
    }

    /**
     * Removes all pending handler messages first so no queued try, stop or query runs against the
     * nulled player. After this, playback methods and resumeDanMu must not be called.
     */
    public void terminate() {
        mHandleTimer.removeCallbacksAndMessages(null);
        mActivity = null;
        mNavigationManager = null;
        if(danmakuHelper!=null){
            danmakuHelper.release();
            danmakuHelper = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.terminate();
            mMediaPlayer = null;
        }
        mHandleSurfaceEvent = null;
        mHandleControlPanel = null;
        mPlay.setOnClickListener(null);
        danMuParent.setOnDanMuParentViewTouchCallBackListener(null);
        seekBar.setOnSeekBarChangeListener(null);
        cbPlayBtn.setOnCheckedChangeListener(null);
        boomSwitcher.setOnCheckedChangeListener(null);
    }
}
