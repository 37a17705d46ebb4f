/*
 * Robolectric tests that open live rooms in MainActivity against the BackendRule's server and its
 * IM API, then check what the room shows, sends and fetches. Before each test, logIn stores a
 * fresh session for user u5 and builds the activity. open() then navigates by show id and waits
 * for the title. Waiting combines BackendRule.await, which polls a condition, with idle(), which
 * runs main-looper tasks falling due within a given span of looper time. Private view state is
 * read by reflection: DanMuViewParent's items for the barrage bullets, and RedEnvelopeDialog's
 * mShareWindow.
 */
package me.bolo.android.client.liveroom;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeRoom;
import com.gotye.api.GotyeUser;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.layout.play.VideoPlayerFrame;
import me.bolo.android.client.liveroom.model.LiveContentList;
import me.bolo.android.client.liveroom.view.LiveRoomContentListTab;
import me.bolo.android.client.liveroom.view.RedEnvelopeDialog;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.Barrage;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.client.control.DanMuViewParent;
import me.bolo.client.view.DanMuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.bolo.android.client.Screens.find;
import static me.bolo.android.client.Screens.texts;

/** The live room as the app opens it, against the stand-in's shows and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LiveRoomTest {

    /**
     * Static, so one rule and one server instance serve every test in the class; sessions and
     * records made by one test are held by that same server for later ones.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    @Before
    public void logIn() {
        // Token and user id go into preferences before the activity is built, so MainActivity
        // starts out logged in as u5; a test that swaps the token (the envelope test) is reset
        // here by the next test.
        BolomePreferences.token.put(backend.server.createSession("u5"));
        BolomePreferences.userId.put("u5");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Navigates by show id and returns only once the given title is on screen; the extra 200 ms
     * lets tasks the room queued after loading run before the test acts.
     */
    private void open(String showId, String title) throws InterruptedException {
        activity.getNavigationManager().goToLiveRoom(showId);
        await(title);
        idle(200);
    }

    @Test
    public void aRoomOpensWithTheServedShowItsCatalogsAndItsPoll() throws Exception {
        // Each text is awaited in turn, so the test fails on the first of the title, a catalog
        // name, the viewer count and the poll text that never shows.
        open("L3", "巴黎香水直播");
        await("Face cream 50g");
        await("128人在看");
        await("今晚八点香水专场，限时特价");
    }

    @Test
    public void aSentMessageAndAnotherMembersReachTheRoomsTalk() throws Exception {
        open("L3", "巴黎香水直播");
        final GotyeRoom room = new GotyeRoom(3003);
        // Switching to the chat page and sending only after the IM API reports membership of room
        // 3003 means the message goes to a room already joined.
        BackendRule.await(() -> GotyeAPI.getInstance().isInRoom(room));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((EditText) activity.findViewById(R.id.content)).setText("这瓶多少钱");
        activity.findViewById(R.id.send_btn).performClick();
        await("这瓶多少钱");
        // The incoming body is JSON carrying the reply text, sender nick and id, the quoted line
        // and the quoted author's name; the screen must show the reply text and then that author.
        GotyeAPI.getInstance().receiveRoomMessage(GotyeMessage.createTextMessage(new GotyeUser("u9"), room,
                "{\"content_key\":\"两百九十九\",\"nick_name_key\":\"店员\",\"sender_key\":\"u9\","
                        + "\"response_key\":\"这瓶多少钱\",\"response_name_key\":\"小明\"}"));
        await("两百九十九");
        // Exactly two entries: the line this test sent plus the one just received.
        assertEquals(2, BolomeApp.get().getIMRoomManager().getChatMessageList().size());
        // The answer quotes the line it answers, under its author's name.
        await("小明");
    }

    @Test
    public void aTrailerBarrageIsPostedAtItsVideoSecondAndFetchedFromIt() throws Exception {
        open("L4", "纽约运动直播");
        EditText content = (EditText) activity.findViewById(R.id.content);
        // The hint tells the trailer-barrage input apart from the live chat input used for L3.
        assertEquals("发条弹幕吧", content.getHint().toString());
        content.setText("冲呀");
        activity.findViewById(R.id.send_btn).performClick();
        // The input being cleared is what the test takes as the send having gone through; only
        // then does it query the server.
        BackendRule.await(() -> content.getText().length() == 0);
        assertEquals("", content.getText().toString());
        LiveShow show = activity.getVideoPlayer().getLiveShow();
        final List<Barrage> fetched = new ArrayList<>();
        int second = activity.getVideoPlayer().getVideoProcessSecond();
        // The cast gives the method reference its listener type; the error listener is null, so
        // only a successful fetch ends the wait. The fetch uses the player's current second, and
        // the first barrage back must be the one just sent, stamped with that same second.
        BolomeApp.get().getBolomeApi().fetchTrailerBarrages(show, (Response.Listener<List<Barrage>>) fetched::addAll, null, second);
        BackendRule.await(() -> !fetched.isEmpty());
        assertEquals("冲呀", fetched.get(0).msg);
        assertEquals(second, fetched.get(0).videoTime);
    }

    @Test
    public void aLuckyMoneyOpensItsEnvelopeOnceASharingUpgradesItOnceAndASecondSnatchFindsItEmpty() throws Exception {
        open("L3", "巴黎香水直播");
        DanMuViewParent danMu = (DanMuViewParent) activity.findViewById(R.id.danmaku_container);
        // The envelope shows as a barrage bullet whose text is its token RE1; the test waits until
        // the container's items hold it.
        BackendRule.await(() -> bullet(danMu, "RE1") != null);
        DanMuView envelope = bullet(danMu, "RE1");
        // The bullet's touch callback is invoked directly with the bullet, not through a touch
        // event.
        envelope.getOnTouchCallBackListener().callBack(envelope);
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content is searched in its own window's decor view, since a dialog is not
        // part of the activity's view tree.
        BackendRule.await(() -> find(dialog.getWindow().getDecorView(), "恭喜获得10元优惠券") != null);
        assertTrue(dialog.isShowing());

        // a share upgrades the won envelope, once
        find(dialog.getWindow().getDecorView(), "恭喜获得10元优惠券").performClick();
        // Clicking the win text opens the share popup, held in the dialog's private mShareWindow.
        // Its grid's first channel view is built through the adapter, and that view's share icon
        // is clicked.
        Field window = RedEnvelopeDialog.class.getDeclaredField("mShareWindow");
        window.setAccessible(true);
        GridView channels = (GridView) ((PopupWindow) window.get(dialog)).getContentView().findViewById(R.id.gv_share);
        channels.getAdapter().getView(0, null, channels).findViewById(R.id.share_icon).performClick();
        // The server records the upgrade; a second upgrade through the API must then be refused
        // exactly once, with code 400030002.
        BackendRule.await(() -> backend.server.liveRoom.upgraded("RE1"));
        final List<VolleyError> refused = new ArrayList<>();
        BolomeApp.get().getBolomeApi().upgradeRedEnvelope("RE1", "x", response -> { }, refused::add);
        BackendRule.await(() -> !refused.isEmpty());
        assertEquals(1, refused.size());
        // The cast assumes the refusal arrives as BolomeBadError; any other error type makes this
        // line throw instead of comparing codes.
        assertEquals("400030002", ((BolomeBadError) refused.get(0)).getCode());

        // A session for u6 makes the next snatch come from another user, who must find RE1 already
        // taken (got false).
        BolomePreferences.token.put(backend.server.createSession("u6"));
        final List<RedEnvelopeModel> second = new ArrayList<>();
        BolomeApp.get().getBolomeApi().snatchRedEnvelope("RE1", second::add, null);
        BackendRule.await(() -> !second.isEmpty());
        assertFalse(second.get(0).got);
    }

    @Test
    public void thePlayerStandInsEventsTakeTheFrameOffItsPosterAndItsSecondsFetchTheTrailersBarrages() throws Exception {
        open("L4", "纽约运动直播");
        VideoPlayerFrame frame = activity.getVideoPlayer();
        Barrage said = new Barrage();
        said.msg = "第五秒";
        said.videoTime = 5;
        final List<Barrage> posted = new ArrayList<>();
        // A barrage stamped at video second 5 is posted first, so the playback below can later
        // fetch it from that second.
        BolomeApp.get().getBolomeApi().sendTrailerBarrage(frame.getLiveShow(), said, posted::addAll, null);
        BackendRule.await(() -> !posted.isEmpty());
        // The poster stays up while nothing plays.
        assertEquals(View.VISIBLE, frame.findViewById(R.id.iv_poster).getVisibility());

        // the display creates the surface the titbit plays on
        final Surface surface = new Surface(new SurfaceTexture(false));
        // A proxy holder whose getSurface returns the test's surface and whose other methods
        // return null. It is handed to every callback registered on the viewer's fake holder, as
        // the display would on surface creation, so tryPlay finds a surface.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : null);
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) frame.findViewById(R.id.viewer)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        frame.tryPlay();
        // Playback starting shows as the poster going to GONE; the curtain must be gone by then
        // too.
        BackendRule.await(() -> frame.findViewById(R.id.iv_poster).getVisibility() == View.GONE);
        assertEquals(View.GONE, frame.findViewById(R.id.curtain).getVisibility());

        DanMuViewParent danMu = (DanMuViewParent) activity.findViewById(R.id.danmaku_container);
        // At 4000 ms of looper time into playback the second-5 barrage must not be shown yet.
        // After 1000 ms more, the player reports second 5 and the bullet appears, so barrages are
        // fetched by video second, not at once.
        idle(4000);
        assertEquals(null, bullet(danMu, "第五秒"));
        idle(1000);
        assertEquals(5, frame.getVideoProcessSecond());
        BackendRule.await(() -> bullet(danMu, "第五秒") != null);
    }

    @Test
    public void aPollThrowsEachLuckyMoneyOnceAmongItsFakeOnes() throws Exception {
        open("L5", "米兰箱包直播回放");
        DanMuViewParent danMu = (DanMuViewParent) activity.findViewById(R.id.danmaku_container);
        // RE3 appearing is the signal that the poll has thrown its envelopes.
        BackendRule.await(() -> bullet(danMu, "RE3") != null);
        int[] counts = new int[3];
        for (DanMuView view : bullets(danMu)) {
            // Null bullet text counts as an empty string, so it lands in the third bucket.
            String text = view.getText() == null ? "" : view.getText().toString();
            // Bucket 0 counts RE2, bucket 1 counts RE3, bucket 2 everything else; the expected "1
            // 1 3" means each envelope appears once and three other bullets come with them.
            counts[text.equals("RE2") ? 0 : text.equals("RE3") ? 1 : 2]++;
        }
        assertEquals("RE2, RE3 and the three fakes of RE2", "1 1 3", counts[0] + " " + counts[1] + " " + counts[2]);
    }

    @Test
    public void aReplaysContentFeedShowsItsAnchorsAndFaqAndExpandsItsServedHistoryOnce() throws Exception {
        open("L5", "米兰箱包直播回放");
        View feed = contentFeed();
        // The expand row appears once the feed has loaded; the other assertions pass the feed's
        // texts as their message so a failure lists what was shown.
        BackendRule.await(() -> find(feed, "展开直播聊天记录") != null);
        assertTrue(texts(feed), find(feed, "完整版") != null);
        assertTrue(texts(feed), texts(feed).contains("包邮吗？"));

        find(feed, "展开直播聊天记录").performClick();
        BackendRule.await(() -> find(feed, "颜色好看") != null);
        assertTrue(find(feed, "收起直播聊天记录") != null);
        idle(500);
        // Split with limit -1 keeps trailing empties, so pieces minus one counts occurrences:
        // "x颜色好看y" splits into 2 pieces, giving 1. Exactly one after 500 ms more means the served
        // history was added once, not again on a later load.
        assertEquals(texts(feed), 1, texts(feed).split("颜色好看", -1).length - 1);
    }

    @Test
    public void aStandByShowWithNoFilmAndNoFaqShowsItsHistoryUnderTheHistoryRowAtTheTop() throws Exception {
        open("L6", "罗马珠宝直播回放");
        View feed = contentFeed();
        BackendRule.await(() -> find(feed, "项链还有货吗？") != null);
        // For this show the collapse row is already there when the history first shows, so the
        // history is open without a click.
        assertTrue(texts(feed), find(feed, "收起直播聊天记录") != null);
    }

    /** The open show's content feed, as the newer room's pager would build it, on the screen. */
    private View contentFeed() {
        LiveShow show = activity.getVideoPlayer().getLiveShow();
        Bundle parameters = new Bundle();
        parameters.putString("showID", show.liveshowId);
        BolomeTabbedAdapter.TabData data = new BolomeTabbedAdapter.TabData(new BrowseTab(), 0);
        LiveContentList list = new LiveContentList(BolomeApp.get().getBolomeApi(), parameters);
        list.setLiveShow(show);
        data.dfeList = list;
        LiveRoomContentListTab tab = new LiveRoomContentListTab(activity, BolomeApp.get().getBolomeApi(),
                activity.getNavigationManager(), activity.getLayoutInflater(), data);
        tab.updateLiveShow(show);
        View feed = tab.getView(0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(feed);
        return feed;
    }

    /** The barrage bullet whose text (a lucky money's token) is given. */
    private static DanMuView bullet(DanMuViewParent parent, String text) {
        for (DanMuView view : bullets(parent)) {
            if (text.contentEquals(String.valueOf(view.getText()))) {
                return view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<DanMuView> bullets(DanMuViewParent parent) {
        try {
            Field items = DanMuViewParent.class.getDeclaredField("items");
            items.setAccessible(true);
            return new ArrayList<>((List<DanMuView>) items.get(parent));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A room left before its show loaded lets the screen sleep again. */
    @Test
    public void leavingARoomWhoseShowNeverLoadedReleasesTheScreenLock() throws Exception {
        // No show loads for L404, yet the room must have taken a held wake lock before the test
        // leaves it.
        activity.getNavigationManager().goToLiveRoom("L404");
        BackendRule.await(() -> ShadowPowerManager.getLatestWakeLock() != null
                && ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.getNavigationManager().goBack();
        idle(200);
        // Relies on the room's lock being the latest one the shadow power manager saw.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void await(String text) throws InterruptedException {
        // Polls until the text is somewhere in the decor view; the assertion repeats the check
        // with all on-screen texts in its message.
        BackendRule.await(() -> find(root(), text) != null);
        assertTrue(text + " in " + texts(root()), find(root(), text) != null);
    }
}
