/*
 * Hosts two live-show panels in a MainActivity. LiveShowDialog takes its banner image from a
 * DictionaryPreferences entry, is shown, and is then closed with its button. LiveCatalogLayout
 * loads show L3's catalogs and reports a tapped row through LiveCatalogListener. Both tests wait
 * on view state before asserting, since showing a dialog fragment and loading catalogs do not
 * finish within the call that starts them.
 */
package me.bolo.android.client.live;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.Screens;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.live.dialog.LiveShowDialog;
import me.bolo.android.client.live.view.LiveCatalogLayout;
import me.bolo.android.client.liveroom.LiveCatalogListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live show's banner dialog and its catalog panel, hosted in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LivePanelsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The dialog shows the banner its type names and closes from its button. */
    @Test
    public void bannerDialogShowsAndCloses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The kLiveShowDialog2 entry is written before the dialog is created with type 2, matching
        // the 2 in the key name.
        DictionaryPreferences.kLiveShowDialog2.put("img/l4.png");
        LiveShowDialog dialog = LiveShowDialog.newInstance(2);
        dialog.show(activity.getSupportFragmentManager(), "LiveShowDialog");
        // show() commits a fragment transaction, so the view and the underlying Dialog exist only
        // once the main looper has run it.
        BackendRule.await(() -> dialog.getView() != null && dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.btn_close_dialog).performClick();
        // Closing also goes through the fragment manager, so isAdded turns false only after the
        // wait.
        BackendRule.await(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    /** The panel loads the show's catalogs from the server; a row opens its catalog. */
    @Test
    public void catalogPanelListsTheShowsCatalogs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        LiveCatalogLayout panel = new LiveCatalogLayout(activity, 0);
        // setLiveShowId takes the listener and the show id together. Only onCatalogClicked records
        // anything, collecting each catalog id tapped.
        panel.setLiveShowId(new LiveCatalogListener() {
            @Override
            public void onAnchorClick(int position) {
            }

            @Override
            public void onCatalogClicked(int position, String catalogId) {
                opened.add(catalogId);
            }
        }, "L3");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        // The panel is added to the content view before the wait. The wait ends when its list
        // holds exactly the 2 catalogs served for L3.
        BackendRule.await(() -> Screens.findList(panel, null) != null
                && Screens.findList(panel, null).getAdapter().getItemCount() == 2);
        RecyclerView list = Screens.findList(panel, null);
        assertTrue(Screens.texts(list), Screens.texts(list).contains("Green tea 100g"));
        // getChildAt(1) is the second laid-out row, and its click must report catalog id c2.
        list.getChildAt(1).performClick();
        assertEquals("c2", opened.get(0));
    }
}
