package com.obriza.SexyGirls;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.NavigationDrawer.NavDrawerItem;
import com.obriza.Obriza.NavigationDrawer.NavMenuSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as its host does it: the feed server is started, then the manifest's launcher
 * activity is created with its Application, and what the first screen shows is printed.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("Feed server: " + FeedServer.start());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Drawer:");
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            NavDrawerItem item = (NavDrawerItem) drawer.getItem(i);
            System.out.println((item instanceof NavMenuSection ? "  [" : "      ") + item.getLabel()
                    + (item instanceof NavMenuSection ? "]" : ""));
        }
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("content_frame: " + page.getClass().getSimpleName() + " (" + page.getTag() + ")");
        final GridView grid = (GridView) activity.findViewById(R.id.fragment_main_list_view);
        FeedServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        System.out.println("Newest grid: " + grid.getAdapter().getCount() + " photos shown");
    }
}
