/*
 * A JUnit test, runnable from main, that starts the app against the backend server from
 * BackendRule and captures the resulting screen. The test builds MainActivity with a launch or
 * view intent and waits ten seconds while the main looper runs. It then prints the active page's
 * name and the visible texts, lays the window out at 1080×1920 and renders it into a PNG.
 */
package me.bolo.android.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import me.bolo.android.client.activities.MainActivity;

/**
 * The start: runs the backend stand-in on a free port and the app under Robolectric, its host
 * here; opens the bolome:// address in -Dstart.url when given, prints the texts the screen shows
 * and saves a picture of it to -Dstart.png (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * As a class rule, the server runs and bolome.api is set before the activity is built in
     * start.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    public static void main(String[] args) {
        // Runs this class as a normal JUnit run; each failure's trace is printed, and the exit
        // code is 0 on success and 1 otherwise.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        long settled = System.currentTimeMillis() + 10000;
        // A fixed ten-second wait: await keeps idling the main looper so replies are delivered.
        // Ten seconds is below await's 20 s limit, so this never fails.
        BackendRule.await(() -> System.currentTimeMillis() > settled);

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getNavigationManager().getActivePage().getScreenName());
        printTexts(decor);
        // Measuring and laying out exactly at the bitmap's size makes the view tree fill the
        // 1080×1920 picture.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Real pixels are produced because of the native graphics mode set on the class.
        decor.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        // try-with-resources closes the file even if compression throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so
        // nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped so only meaningful lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
