/*
 * Tests the loading step that LoadingActivity runs before the categories screen. It checks what a
 * first start and a later start store in Realm and shared preferences, when MainActivity may open,
 * and how a missing network or failing icon downloads are handled. Each test launches through
 * AppHost, whose runUntil runs the started services and opens the next started activity until
 * MainActivity is current. Data from an earlier run is set up by writing Realm objects and
 * clearing FIRST_RUN before launch.
 */
package com.dalrovan.versusbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.dalrovan.versusbattle.Activity.MainActivity;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Utils.StaticFields;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void firstStartStoresTheServersCategoriesAndQuestionsAndOpensMain() throws Exception {
        host.launch();
        host.runUntil(() -> host.current instanceof MainActivity);

        RealmResults<CategoryRealm> categories = host.realm().where(CategoryRealm.class).findAll();
        // ids keeps the order in which the query returns the rows, so a missing or repeated row
        // fails the equality.
        assertEquals(List.of(1, 2, 3), ids(categories));
        for (CategoryRealm category : categories) {
            assertNotNull("icon cached", category.getImageBytes());
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), ids(host.realm().where(QuestionRealm.class).findAll()));
        // AppHost.coins gives -1 when the key was never written, so 150 proves the first start set
        // it.
        assertEquals(150, host.coins());
        // The default of true makes a missing key fail this check as well.
        assertFalse(preferences().getBoolean(StaticFields.FIRST_RUN, true));
    }

    @Test
    public void firstStartPausedAndResumedOpensMainOnlyOnceLoadedAndResumed() throws Exception {
        host.launch();
        // Pausing and resuming before the data has arrived must not start MainActivity yet. peek
        // leaves the started-activity queue untouched.
        host.controller.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The activity stays paused while runUntil waits only for FIRST_RUN to turn false. No
        // activity may be queued then; only the resume after it may start MainActivity.
        host.controller.pause();
        host.runUntil(() -> !preferences().getBoolean(StaticFields.FIRST_RUN, true));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        host.controller.resume();
        host.runUntil(() -> host.current instanceof MainActivity);
    }

    @Test
    public void firstStartWithoutIconsStillStoresEverythingAndOpensMain() throws Exception {
        // Replaces the Picasso singleton with one whose downloader fails every load, so no icon
        // bytes can be cached. setSingletonInstance throws once a singleton exists, which is why
        // AppHost.before clears that field first.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                throw new IOException("no picture");
            }

            @Override
            public void shutdown() {
            }
        }).build());
        host.launch();
        host.runUntil(() -> host.current instanceof MainActivity);

        RealmResults<CategoryRealm> categories = host.realm().where(CategoryRealm.class).findAll();
        assertEquals(List.of(1, 2, 3), ids(categories));
        // With every download failing, the first category keeps null icon bytes, but all seven
        // questions are still stored.
        assertNull(categories.get(0).getImageBytes());
        assertEquals(7, host.realm().where(QuestionRealm.class).findAll().size());
    }

    @Test
    public void laterStartStoresOnlyTheNewerCategoriesAndQuestions() throws Exception {
        storeEarlierData();
        host.launch();
        host.runUntil(() -> host.current instanceof MainActivity);

        // After the later start, categories 1 to 3 and questions 1 to 7 appear once each. The
        // server's rows are therefore added to the two stored categories and four questions
        // without duplicates.
        assertEquals(List.of(1, 2, 3), ids(host.realm().where(CategoryRealm.class).findAll()));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), ids(host.realm().where(QuestionRealm.class).findAll()));
    }

    @Test
    public void laterStartWithTheServerDownOpensMainOnTheStoredData() throws Exception {
        storeEarlierData();
        // The server is stopped before launch, so loading must reach MainActivity with only the
        // two categories written by storeEarlierData.
        host.server.stop();
        host.launch();
        host.runUntil(() -> host.current instanceof MainActivity);

        assertEquals(List.of(1, 2), ids(host.realm().where(CategoryRealm.class).findAll()));
    }

    @Test
    public void withoutNetworkTheBannerShowsAndLoadingGoesOnWhenItIsBack() throws Exception {
        host.network(false);
        host.launch();
        // With no active network at launch, the test idles 3 seconds instead of calling runUntil,
        // because MainActivity must not open.
        host.idle(3000);
        assertEquals(View.VISIBLE, host.view(R.id.network_error).getVisibility());
        // The background is an ARGB color: black at alpha 0x99, dimming the screen behind the
        // banner.
        assertEquals(0x99000000, ((ColorDrawable) host.view(R.id.load_errror_bg).getBackground()).getColor());
        // No service may be started while offline.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        host.network(true);
        assertEquals(View.GONE, host.view(R.id.network_error).getVisibility());
        // A color of 0 is fully transparent, so the dim is lifted once the network is back.
        assertEquals(0, ((ColorDrawable) host.view(R.id.load_errror_bg).getBackground()).getColor());
        host.runUntil(() -> host.current instanceof MainActivity);
        assertEquals(3, host.realm().where(CategoryRealm.class).findAll().size());
    }

    /**
     * Writes the data of an earlier run into Realm: categories 1 and 2, and questions 1 to 4 with
     * category_id (id + 1) / 2. That gives 1→1, 2→1, 3→2 and 4→2.
     */
    private void storeEarlierData() {
        Realm realm = host.realm();
        for (int id = 1; id <= 4; id++) {
            if (id <= 2) {
                realm.createObject(CategoryRealm.class).setId(id);
            }
            QuestionRealm question = realm.createObject(QuestionRealm.class);
            question.setId(id);
            question.setCategory_id((id + 1) / 2);
        }
        // commit writes synchronously, so FIRST_RUN is already false when the activity is
        // launched.
        preferences().edit().putBoolean(StaticFields.FIRST_RUN, false).commit();
    }

    private static android.content.SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(StaticFields.VERSUS_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Only CategoryRealm and QuestionRealm rows are expected; any other class fails the cast.
     */
    private static List<Integer> ids(RealmResults<?> objects) {
        List<Integer> ids = new ArrayList<>();
        for (Object object : objects) {
            ids.add(object instanceof CategoryRealm ? ((CategoryRealm) object).getId() : ((QuestionRealm) object).getId());
        }
        return ids;
    }
}
