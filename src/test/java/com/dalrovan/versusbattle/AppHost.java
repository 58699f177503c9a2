package com.dalrovan.versusbattle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.versusbattle.Activity.LoadingActivity;
import com.dalrovan.versusbattle.Activity.MainActivity;
import com.dalrovan.versusbattle.Utils.RealmConfig;
import com.dalrovan.versusbattle.Utils.StaticFields;
import com.dalrovan.versusbattle.stub.QuizServer;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric as the app's host, against the stub quiz server on a free port of this machine: it
 * creates the activities and the services that the app starts, delivers broadcasts and idles the
 * main looper. As a rule, it clears the static state that an earlier test left.
 */
public class AppHost extends ExternalResource {
    /**
     * Started and stopped by each test's rule, so no test sees another's votes or purchases.
     */
    public QuizServer server;
    public Activity current;
    public ActivityController<? extends Activity> controller;
    /**
     * Counts across the whole test, so each started service gets a new, rising start id, as under
     * Android.
     */
    private int startId;

    @Override
    protected void before() throws Throwable {
        // Static singletons outlive a test in the same JVM. Clearing them keeps the last test's
        // subscribers off the bus, and lets a test install its own Picasso, which Picasso refuses
        // while a singleton exists.
        clear(EventBus.class, "defaultInstance");
        clear(Picasso.class, "singleton");
        // Every sound the app plays reports a length of 100 ms and is ready with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Port 0 lets the system pick a free port.
        server = new QuizServer(0);
        // Must be set before launch(); after() clears it so a later test cannot reach a stopped
        // server.
        System.setProperty("api.link", server.url());
    }

    /**
     * The field must exist under exactly this name, or the test fails before it starts.
     */
    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(singleton);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("api.link");
    }

    public void launch() {
        controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        current = controller.get();
    }

    /** Launches the app and waits for the categories screen. */
    public void start() throws Exception {
        launch();
        // categories() is null until a screen with the recycler view is current, and the child
        // count stays 0 until the cards are laid out.
        runUntil(() -> current instanceof MainActivity && categories() != null && categories().getChildCount() > 0);
    }

    /** The host's part until done: runs the services asked for, opens the activity started next, idles the main looper. */
    @SuppressWarnings("unchecked")
    public void runUntil(BooleanSupplier done) throws Exception {
        ShadowApplication application = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Wall-clock time, 30 seconds, while the looper runs on simulated time.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("the app did not get there in time", System.currentTimeMillis() < deadline);
            runServices();
            Intent intent = application.getNextStartedActivity();
            if (intent != null) {
                ActivityController<? extends Activity> finished = controller;
                // Only explicit intents work here; the class comes from the intent's component.
                controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
                current = controller.get();
                // The previous activity is torn down only if it called finish(); otherwise it
                // stays alive, as on a back stack.
                if (finished.get().isFinishing()) {
                    finished.pause().stop().destroy();
                }
            }
            // 100 ms of simulated time per round; the short sleep gives background threads real
            // time to answer.
            idle(100);
            Thread.sleep(5);
        }
    }

    /** Runs the services that the app asked for, as Android does at once. */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each start builds a new service, which is never destroyed.
            Robolectric.buildService(service, intent).create().startCommand(0, ++startId);
        }
    }

    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Takes the network away or gives it back, broadcasts the change as the system does, and for a second runs the services started meanwhile. */
    public void network(boolean connected) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 3 s of simulated time for delayed reactions, then one real second for services.
        idle(3000);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            runServices();
            idle(100);
            Thread.sleep(5);
        }
    }

    public Realm realm() {
        return Realm.getInstance(RealmConfig.GET_REALM_CONFIG());
    }

    public int coins() {
        // -1 means the coins were never stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(StaticFields.VERSUS_PREF, Context.MODE_PRIVATE)
                .getInt(StaticFields.COINS_USER, -1);
    }

    public RecyclerView categories() {
        return current.findViewById(R.id.recycler_view);
    }

    /** The card of the category of that name on the categories screen. */
    public View card(String name) {
        // Only cards currently laid out are searched.
        for (int i = 0; i < categories().getChildCount(); i++) {
            View card = categories().getChildAt(i);
            if (text(card, R.id.category_name).equals(name)) {
                return card;
            }
        }
        throw new AssertionError("no category " + name + " on the screen");
    }

    public View view(int id) {
        return current.findViewById(id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public String text(int id) {
        // Searches the whole window, fragments included.
        return text(current.getWindow().getDecorView(), id);
    }

    /** Clicks the view and lets the app react. */
    public void click(View view) {
        // performClick() gives false when no listener ran, so clicking an inert view fails here.
        assertTrue(view.performClick());
        idle(1500);
    }
}
