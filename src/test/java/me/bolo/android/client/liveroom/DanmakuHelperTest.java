/*
 * Sets up a DanmakuView measured and laid out at 1080 by 600, prepared with a BolomeDanmakuParser
 * that DanmakuHelper also holds. The test then shoots one screen message and one lucky money
 * through the helper. The parser's danmakus hold both, in the order they were shot. After one draw
 * places them, a touch inside the lucky money reaches the helper's click listener with that same
 * danmaku, which carries its token.
 */
package me.bolo.android.client.liveroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.model.poll.LuckMoney;
import me.bolo.android.client.model.poll.ScreenMessage;
import me.bolo.client.danmaku.model.BaseDanmaku;
import me.bolo.client.danmaku.model.BolomeDanmakuParser;
import me.bolo.client.danmaku.model.IDanmakus;
import me.bolo.client.danmaku.model.LuckyMoneyDanmaku;
import me.bolo.client.widget.DanmakuView;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

/** The barrage helper shooting into the barrage engine's view (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DanmakuHelperTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void aScreenMessageAndALuckyMoneyShowInTheViewAndTheMoneyTakesItsTap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DanmakuView view = new DanmakuView(activity);
        // Measure and layout give the view a fixed 1080x600 area, which the bitmap and touch
        // coordinates below rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        BolomeDanmakuParser parser = new BolomeDanmakuParser();
        // The same parser goes to prepare and to helper.init, so what the helper shoots can be
        // read back through parser.getDanmakus.
        view.prepare(parser);
        DanmakuHelper helper = new DanmakuHelper(activity);
        helper.init(view, parser);

        ScreenMessage message = new ScreenMessage();
        message.message = "今晚八点开抢";
        helper.shotScreenMessageDanmaku(message, 0, null);
        LuckMoney money = new LuckMoney();
        money.token = "T1";
        final List<BaseDanmaku> tapped = new ArrayList<>();
        // tapped::add is the lucky money's click listener, recording each danmaku it is handed.
        helper.shotLuckyMoneyDanmaku(money, 0, tapped::add);

        IDanmakus shown = parser.getDanmakus();
        assertEquals(2, shown.size());
        assertEquals("今晚八点开抢", shown.first().text);
        // One draw onto an offscreen bitmap of the view's size places the danmakus, so
        // getRecordLeft and getRecordTop below hold the lucky money's drawn position.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        LuckyMoneyDanmaku lucky = (LuckyMoneyDanmaku) shown.last();
        // The ACTION_UP lands 5 pixels inside the lucky money's top-left corner. The listener must
        // receive exactly that one danmaku.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                lucky.getRecordLeft() + 5, lucky.getRecordTop() + 5, 0));
        assertEquals(singletonList(lucky), tapped);
        assertEquals("T1", lucky.token);
    }
}
