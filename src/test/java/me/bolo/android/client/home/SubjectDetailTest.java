/*
 * Opens subject S1 through NavigationManager.goToSubjectDetail and waits for SubjectDetailFragment
 * to be active. It then waits until the list inside subject_detail_container holds exactly 4 rows,
 * and checks that the adapter's data names S2 as the next subject.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static me.bolo.android.client.Screens.findList;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void aSubjectOpensWithItsCatalogs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationManager().goToSubjectDetail("S1", "冬季护肤");
        BackendRule.await(() -> activity.getNavigationManager().getActivePage() instanceof SubjectDetailFragment);
        // A single-element array lets the await condition keep the list it found for the assertion
        // afterwards.
        RecyclerView[] list = new RecyclerView[1];
        // The cover row, the subject's two catalogs and the loading footer (the list may have more);
        // a next subject follows, and its last catalog stays a catalog row.
        BackendRule.await(() -> (list[0] = findList((ViewGroup) activity.findViewById(R.id.subject_detail_container), null)) != null
                && list[0].getAdapter().getItemCount() == 4);
        // The next subject is read from the adapter's data, not from a rendered row.
        assertEquals("S2", ((SubjectDetailAdapter) list[0].getAdapter()).getData().mNextSubject.id);
    }
}
