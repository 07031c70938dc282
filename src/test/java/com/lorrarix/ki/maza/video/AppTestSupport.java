package com.lorrarix.ki.maza.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import contentserver.ContentServer;

import org.robolectric.Robolectric;

import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The stub content server on the address of the string resources, the home screen as the launcher
 * starts it, and waiting on the main looper for what arrives from other threads.
 */
class AppTestSupport {

    static ContentServer server;

    static SplashActivity startHome() throws Exception {
        if (server == null) {
            try {
                server = ContentServer.start(18080, Paths.get("stubs/server/data"));
            } catch (BindException e) {
                throw new IllegalStateException("port 18080 is taken: stop the running start command", e);
            }
        }
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gvMoreapps);
        waitFor(() -> grid.getCount() > 0);
        return home;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
