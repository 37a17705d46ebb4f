package me.bolo.android.client.liveroom;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.liveroom.concreate.LiveRoomFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room as the app opens it, against the stand-in's shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LiveRoomTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    private MainActivity activity;

    @Before
    public void logIn() {
        BolomePreferences.token.put(backend.server.createSession("u5"));
        BolomePreferences.userId.put("u5");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aRoomOpensWithTheServedShowAndItsCatalogs() throws Exception {
        activity.getNavigationManager().goToLiveRoom("L3");
        await("巴黎香水直播");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await("Face cream 50g");
        await("128人在看");
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void await(String text) throws InterruptedException {
        BackendRule.await(() -> find(root(), text) != null);
        assertTrue(text + " in " + texts(root()), find(root(), text) != null);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + (view.isShown() ? "|" : "(hidden)|");
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
