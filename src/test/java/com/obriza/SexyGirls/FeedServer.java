package com.obriza.SexyGirls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.NavigationDrawer.NavDrawerItem;

import org.robolectric.Robolectric;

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

    /** Starts the app as its launcher does. */
    public static MainActivity startApp() throws Exception {
        start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the drawer item with this label and waits until its page has run. */
    public static void choose(MainActivity activity, String label) throws Exception {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((NavDrawerItem) drawer.getItemAtPosition(i)).getLabel().equals(label)) {
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** Waits until the grid shows count photos. */
    public static GridView grid(MainActivity activity, int id, final int count) throws Exception {
        final GridView grid = (GridView) activity.findViewById(id);
        waitFor(() -> grid.getAdapter().getCount() == count);
        return grid;
    }
}
