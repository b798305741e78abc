/*
 * Checks a plain start without starting the feed server: the action bar title, the labels of all
 * drawer items in order, and the fragment shown in content_frame.
 */
package com.obriza.SexyGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.NavigationDrawer.NavDrawerItem;
import com.obriza.SexyGirls.Fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTitleDrawerAndNewest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Sexy Girls", activity.getSupportActionBar().getTitle().toString());
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            labels.add(((NavDrawerItem) drawer.getItem(i)).getLabel());
        }
        // All 15 drawer labels are compared as one ordered list.
        assertEquals(Arrays.asList("Main menu", "Newest", "Favorites", "Random",
                "Categories", "Brunettes", "Blondes", "Reds", "Obriza", "Official Facebook",
                "More", "Rate app", "Share app", "More apps", "About"), labels);
        // Right after setup, content_frame must hold a MainFragment.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(page instanceof MainFragment);
    }
}
