package com.obriza.SexyGirls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import fqlserver.FqlServer;

/**
 * Starts the stub FQL server once on a free port and points the app's data handlers at it.
 */
public class FeedServer {
    private static FqlServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = new FqlServer(new File("stubs/fql"), 0);
        }
        System.setProperty("obriza.graph.url", server.getUrl());
        return server.getUrl();
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
