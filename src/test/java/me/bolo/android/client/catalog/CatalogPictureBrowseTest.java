package me.bolo.android.client.catalog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.fragments.CatalogPictureBrowseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogPictureBrowseTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void opensAtTheTappedPicture() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToCatalogPictureBrowse(null, 1,
                Arrays.asList("pics/a.jpg", "pics/b.jpg", "pics/c.jpg"));
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof CatalogPictureBrowseFragment);

        CatalogPictureBrowseFragment page = (CatalogPictureBrowseFragment) activity.getNavigationManager().getActivePage();
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, ((LinearLayout) page.getView().findViewById(R.id.indicator_content)).getChildCount());
        assertTrue(hasText(activity.getWindow().getDecorView(), "2/3"));
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
