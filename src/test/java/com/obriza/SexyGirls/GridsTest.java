/*
 * Robolectric tests that start the app against the test feed server and check what the photo grids
 * show and what the cache keeps under MAIN_FEED1, RANDOM_FEED1 and FAVORITES. Grids are read
 * through their adapters as MediaEntity items, and cached JSON is read back with Gson as
 * ImageDataEntity. Each test first starts the server and sets MainFragment's initialized flag to
 * false through a new instance. Some tests seed the cache and its save time before startApp; the
 * refresh test also sets the flag to true after seeding, so the order of those calls matters
 * there.
 */
package com.obriza.SexyGirls;

import static com.obriza.SexyGirls.FeedServer.choose;
import static com.obriza.SexyGirls.FeedServer.grid;
import static com.obriza.SexyGirls.FeedServer.startApp;
import static com.obriza.SexyGirls.FeedServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageFavoritesCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
import com.obriza.Obriza.Handler.TimeHelper;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Model.MediaEntity;
import com.obriza.SexyGirls.Fragment.MainFragment;
import com.obriza.SexyGirls.Helper.Sources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridsTest {
    /**
     * Base time for feed requests; cacheOlderPhotos passes FIRST + 10 * 3600 = 1400036000 to
     * getNextFeed.
     */
    private static final long FIRST = 1400000000L;
    /**
     * Robolectric's application, used as the Context of every CacheHelper call and for the cache
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started for each test; two tests call start() again, and the last one uses its return
        // value as the server's base URL.
        FeedServer.start();
        new MainFragment().setInitialized(false);
    }

    /**
     * Returns each adapter item's title in adapter order, so index 0 is the top-left photo; an
     * empty adapter gives an empty list.
     */
    static List<String> captions(GridView grid) {
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            captions.add(((MediaEntity) grid.getAdapter().getItem(i)).getTitle());
        }
        return captions;
    }

    /**
     * Polls until the cache under tag parses to a non-null entity, then returns its photo ids in
     * stored order, so callers can compare both order and content.
     */
    static List<Long> ids(String tag) throws Exception {
        List<Long> ids = new ArrayList<>();
        // An update's thread may be writing the cache file, so a read can meet it half written.
        ImageDataEntity[] data = new ImageDataEntity[1];
        waitFor(() -> {
            try {
                data[0] = new Gson().fromJson(CacheHelper.getStringCache(tag, RuntimeEnvironment.getApplication()), ImageDataEntity.class);
                return data[0] != null;
            } catch (RuntimeException halfWritten) {
                return false;
            }
        });
        // Uses the entity from the last successful poll, which is never null at this point.
        for (ImageEntity image : data[0].data) ids.add(image.getId());
        return ids;
    }

    /** Caches the photos older than the 11th under MAIN_FEED1, saved at the given time. */
    private void cacheOlderPhotos(long savedAt) {
        // ImageDataHandler is built with null first arguments only to call getNextFeed, whose JSON
        // string is cached verbatim.
        String older = new ImageDataHandler(null, null, Sources.getSources()).getNextFeed(null, null, FIRST + 10 * 3600, null, null);
        CacheHelper.saveStringCache("MAIN_FEED1", older, app);
        // The save time sets the cache's age: the refresh test passes now, and the day-old test
        // passes two days ago.
        CacheHelper.saveLongSharedPreference("MAIN_FEED1", savedAt, app);
    }

    @Test
    public void newestShowsTenThenScrollingAddsTen() throws Exception {
        MainActivity activity = startApp();
        GridView grid = grid(activity, R.id.fragment_main_list_view, 10);
        assertEquals("Brunette photo 25", captions(grid).get(0));
        assertEquals("Blonde photo 18", captions(grid).get(7));

        // mOnScrollListener is a private AbsListView field with no getter, so it is read by
        // reflection; it is polled because it is still null right after the grid fills.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        waitFor(() -> listener.get(grid) != null);
        ((AbsListView.OnScrollListener) listener.get(grid)).onScroll(grid, 4, 6, 10);
        assertEquals("Red photo 15", captions(grid(activity, R.id.fragment_main_list_view, 20)).get(10));
    }

    @Test
    public void theScrollListenerIsSetOnTheUiThread() throws Exception {
        MainActivity activity = startApp();
        GridView grid = grid(activity, R.id.fragment_main_list_view, 10);
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        // The test thread sleeps for 3 s without running the main looper, and the listener must
        // still be null, so it is not attached from a background thread in that time; the waitFor
        // after it expects it to appear.
        Thread.sleep(3000);
        assertNull(listener.get(grid));
        waitFor(() -> listener.get(grid) != null);
    }

    @Test
    public void aTurnedScreenShowsTheGridWithNoRowOfTheOldScreen() throws Exception {
        FeedServer.start();
        // setup() runs the activity through create, start, postCreate, resume and visible, like a
        // real launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        grid(old, R.id.fragment_main_list_view, 10);
        // recreate() destroys the activity and builds a new one, as a screen turn does; the new
        // grid must fill to 10 again.
        GridView grid = grid(controller.recreate().get(), R.id.fragment_main_list_view, 10);
        // A row built by the new adapter must take the recreated activity as its Context, not the
        // old one.
        assertNotSame(old, grid.getAdapter().getView(0, null, grid).getContext());
    }

    @Test
    public void newestRefreshPutsNewerPhotosInFront() throws Exception {
        // The cache is saved now, so it counts as fresh; with initialized set to true the start
        // shows the cached feed, whose head is Blonde photo 10.
        cacheOlderPhotos(TimeHelper.getCurrentTime());
        new MainFragment().setInitialized(true);
        MainActivity activity = startApp();
        GridView grid = grid(activity, R.id.fragment_main_list_view, 10);
        assertEquals("Blonde photo 10", captions(grid).get(0));

        // The refresh fetches the full feed: MAIN_FEED1 grows to 25 ids, and the grid, still at
        // 10, starts with Brunette photo 25.
        shadowOf(activity).clickMenuItem(R.id.main_refresh);
        waitFor(() -> ids("MAIN_FEED1").size() == 25);
        waitFor(() -> captions(grid).size() == 10 && captions(grid).get(0).equals("Brunette photo 25"));
        // The newer photos go in front of the cached ones, so the old head Blonde photo 10 ends at
        // index 15, with fifteen photos before it.
        assertEquals("Blonde photo 10", new Gson().fromJson(CacheHelper.getStringCache("MAIN_FEED1", app), ImageDataEntity.class)
                .data.toArray(new ImageEntity[0])[15].getTitle());
    }

    @Test
    public void newestCacheOverADayOldIsFetchedAgain() throws Exception {
        // A save time two days old makes the start fetch the feed again instead of showing the
        // cache.
        cacheOlderPhotos(TimeHelper.getCurrentTime() - TimeHelper.getDays(2));
        MainActivity activity = startApp();
        GridView grid = (GridView) activity.findViewById(R.id.fragment_main_list_view);
        waitFor(() -> captions(grid).size() == 10 && captions(grid).get(0).equals("Brunette photo 25"));
        // The new fetch rewrites the save time, so it must fall within the last hour.
        assertTrue(CacheHelper.getLongSharedPreference("MAIN_FEED1", app) > TimeHelper.getCurrentTime() - TimeHelper.getHours(1));
    }

    @Test
    public void aCachedEmptyFeedIsFilledByTheUpdate() throws Exception {
        // A fresh cache with an empty data array; the update must still fill the grid to 10.
        CacheHelper.saveStringCache("MAIN_FEED1", "{\"data\":[]}", app);
        CacheHelper.saveLongSharedPreference("MAIN_FEED1", TimeHelper.getCurrentTime(), app);
        grid(startApp(), R.id.fragment_main_list_view, 10);
    }

    @Test
    public void aCacheFileThatCannotBeOpenedStillLetsTheFeedShow() throws Exception {
        // A directory at the cache file's path makes the file impossible to open as a file; mkdirs
        // returns true only if it created the directory.
        assertTrue(new File(app.getCacheDir(), "MAIN_FEED1").mkdirs());
        grid(startApp(), R.id.fragment_main_list_view, 10);
    }

    @Test
    public void randomIsTheNewestFeedShuffled() throws Exception {
        MainActivity activity = startApp();
        grid(activity, R.id.fragment_main_list_view, 10);
        choose(activity, "Random");
        GridView grid = grid(activity, R.id.fragment_random_list_view, 10);

        List<Long> random = ids("RANDOM_FEED1");
        List<Long> newest = ids("MAIN_FEED1");
        // The same ids with the same count in a different order, which means the random feed is
        // the newest feed shuffled.
        assertEquals(new HashSet<>(newest), new HashSet<>(random));
        assertEquals(newest.size(), random.size());
        assertNotEquals(newest, random);
        // The grid shows the stored random order, so its first item is the first id in
        // RANDOM_FEED1.
        assertEquals(random.get(0).longValue(), ((MediaEntity) grid.getAdapter().getItem(0)).getId());
    }

    @Test
    public void categoriesHoldExactlyTheirAlbum() throws Exception {
        MainActivity activity = startApp();
        // Each row holds the drawer label, the caption word and the expected count, which is 7, 6
        // and 6 photos.
        String[][] pages = {{"Brunettes", "Brunette", "7"}, {"Blondes", "Blonde", "6"}, {"Reds", "Red", "6"}};
        int[] grids = {R.id.fragment_brunettes_list_view, R.id.fragment_blondes_list_view, R.id.fragment_reds_list_view};
        for (int p = 0; p < pages.length; p++) {
            choose(activity, pages[p][0]);
            GridView grid = grid(activity, grids[p], Integer.parseInt(pages[p][2]));
            // Each caption must start with its album word followed by " photo"; the caption itself
            // is the failure message.
            for (String caption : captions(grid)) assertTrue(caption, caption.startsWith(pages[p][1] + " photo"));
        }
        // Refreshing the Reds page must leave it with its six photos.
        shadowOf(activity).clickMenuItem(R.id.reds_refresh);
        grid(activity, R.id.fragment_reds_list_view, 6);
    }

    @Test
    public void favoritesShowTheSavedPhotosAndTheDailyRefreshKeepsThem() throws Exception {
        // The last argument of 2 yields two photos here, which the final asserts need to become
        // exactly the saved favorites.
        ImageDataEntity feed = new Gson().fromJson(new ImageDataHandler(null, null, Sources.getSources())
                .getNextFeed(null, null, null, null, 2), ImageDataEntity.class);
        MainActivity activity = startApp();
        ImageFavoritesCacheHandler favorites = new ImageFavoritesCacheHandler(null, activity, "FAVORITES");
        // firstLoadData loads what is saved under FAVORITES before anything is added.
        favorites.firstLoadData();
        for (ImageEntity image : feed.data) favorites.saveFavorite(image);

        choose(activity, "Favorites");
        GridView grid = grid(activity, R.id.fragment_favorites_list_view, 2);
        // The page's refresh stamps a save time for FAVORITES; after that, the saved ids must
        // still be exactly the two photos.
        waitFor(() -> CacheHelper.getLongSharedPreference("FAVORITES", app) != null);
        List<Long> shown = new ArrayList<>();
        for (ImageEntity image : feed.data) shown.add(image.getId());
        assertEquals(new HashSet<>(shown), new HashSet<>(ids("FAVORITES")));
        assertEquals(2, ids("FAVORITES").size());
    }

    @Test
    public void aFeedThatAnswersNothingOrAnErrorLeavesTheGridEmpty() throws Exception {
        String server = FeedServer.start();
        // Two failing feeds: port 1 on localhost, where no server is listening, and a path of the
        // test server with no feed data.
        for (String feed : new String[] {"http://127.0.0.1:1", server + "/img/none"}) {
            // The cache file is deleted in each round so that the grid cannot be filled from it.
            new File(app.getCacheDir(), "MAIN_FEED1").delete();
            // The feed URL is switched through this system property before the activity is built.
            System.setProperty("obriza.graph.url", feed);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.fragment_main_list_view);
            // A visible but empty grid and an activity that is not finishing show that the failed
            // fetch neither crashes nor closes the screen.
            waitFor(() -> grid.getVisibility() == View.VISIBLE);
            assertEquals(0, grid.getAdapter().getCount());
            assertFalse(activity.isFinishing());
        }
    }
}
