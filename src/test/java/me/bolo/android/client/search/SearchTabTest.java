/*
 * Drives the search tab of MainActivity from start to finish. It types a query, presses confirm,
 * waits for result texts in the view pager, then checks the saved history both in preferences and
 * on the rich search page opened afterwards. shownTexts gathers the text of every TextView under a
 * view, depth first, so assertions match what is on screen whatever the nesting. Adapter views
 * create children only for rows that fit, so the tall screen qualifier lets more results exist as
 * views. A second test checks that a query of only spaces leaves the history unset.
 */
package me.bolo.android.client.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The search tab: a query shows its catalogs and their brands as tags, and is kept in the history
 * that the search page shows next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SearchTabTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void theSearchTabShowsMatchingCatalogsAndKeepsItsHistory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_search).performClick();
        // The input view exists only once the tab's page is in place, so it is looked up after
        // this condition holds.
        BackendRule.await(() -> activity.findViewById(R.id.search_input_content) != null);
        EditText input = (EditText) activity.findViewById(R.id.search_input_content);
        input.setText("面膜");
        activity.findViewById(R.id.search_input_confirm_view).performClick();
        // Waits on one known result, then reads every text once for the assertions below.
        BackendRule.await(() -> shownTexts(activity.findViewById(R.id.viewpager)).contains("保湿面膜 30片"));
        List<String> texts = shownTexts(activity.findViewById(R.id.viewpager));
        // Matching catalogs and their brand tags must all be shown, while a catalog not matching
        // 面膜 must not be.
        assertTrue(texts.containsAll(Arrays.asList("美白面膜 5片", "玻尿酸面膜 10片", "Shiseido", "Meiji")));
        assertTrue(!texts.contains("滋润口红 红色"));
        // The history is kept as a JSON array string holding the query.
        assertEquals("[\"面膜\"]", BolomePreferences.searchHistory.get());

        // The rich search page reads that history and lists 面膜 in search_history_list.
        activity.getNavigationManager().goToRichSearch(null);
        BackendRule.await(() -> shownTexts(activity.findViewById(R.id.search_history_list)).contains("面膜"));
    }

    @Test
    public void aQueryOfSpacesIsNotSearchedNorKept() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_search).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.search_input_content) != null);
        ((EditText) activity.findViewById(R.id.search_input_content)).setText("   ");
        activity.findViewById(R.id.search_input_confirm_view).performClick();
        // A query of spaces is treated as empty: no history is written.
        assertNull(BolomePreferences.searchHistory.get());
    }

    /**
     * EditText and buttons are TextViews too, so their texts are included. Views that are neither
     * TextView nor ViewGroup add nothing. Children are visited in index order.
     */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
