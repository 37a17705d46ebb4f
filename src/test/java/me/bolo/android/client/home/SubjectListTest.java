/*
 * Builds two SubjectList instances over the app's BolomeApi, one for all subjects and one for a
 * search on 护肤, then starts both and waits until both are ready. MainActivity is set up first, and
 * BolomeApp.get() supplies the API afterwards. The full list must hold 3 subjects with no further
 * page, and the search must find exactly one, S1.
 */
package me.bolo.android.client.home;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.remoting.api.BolomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SubjectListTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void allSubjectsOrThoseASearchMatches() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        BolomeApi api = BolomeApp.get().getBolomeApi();
        SubjectList all = new SubjectList(api, true);
        SubjectList found = new SubjectList(api, BolomeApi.ListType.SUBJECT,
                api.generateSearchSubjectList("护肤"), null, true);
        // Both loads run at once; awaiting both isReady flags together covers whichever finishes
        // last.
        all.startLoadItems();
        found.startLoadItems();
        BackendRule.await(() -> all.isReady() && found.isReady());
        assertEquals(3, all.getCount());
        // A short page is the last one.
        assertFalse(all.isMoreAvailable());
        // mCount is read directly, and the one match must be subject S1.
        assertEquals(1, found.mCount);
        assertEquals("S1", found.getItem(0).subjectId);
    }
}
