package com.dalrovan.versusbattle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dalrovan.versusbattle.Activity.LoadingActivity;
import com.dalrovan.versusbattle.stub.QuizServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Robolectric as the app's host, against the stub quiz server on a free port of this machine. */
public class AppHost {
    public final QuizServer server;
    public Activity current;
    private int startId;

    public AppHost() throws IOException {
        server = new QuizServer(0);
        System.setProperty("api.link", server.url());
    }

    public LoadingActivity launch() {
        current = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        return (LoadingActivity) current;
    }

    /** The host's part until done: runs the services asked for, opens the activity started next, idles the main looper. */
    @SuppressWarnings("unchecked")
    public void runUntil(BooleanSupplier done) throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("the app did not get there in time", System.currentTimeMillis() < deadline);
            Intent intent;
            while ((intent = application.getNextStartedService()) != null) {
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(service, intent).create().startCommand(0, ++startId);
            }
            intent = application.getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                current = Robolectric.buildActivity(activity, intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void stop() {
        server.stop();
        System.clearProperty("api.link");
    }
}
