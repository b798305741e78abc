/*
 * Tests the video cache handlers directly on a bare Activity, without MainActivity. Each test
 * gives a cache handler a fresh VideoDataHandler and a tag, and CacheHelper stores the JSON under
 * that tag. firstLoadData, updateData and getData are checked against what Gson reads back from
 * the cache through cached. NEWEST_FIRST is the full feed's titles in the order the handlers
 * return them.
 */
package com.obriza.SexyGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.VideoCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.VideoFavoritesCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.VideoRandomCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.VideoSearchCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.VideoDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Helper.VideoDataFilterHelper;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoEntity;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Model.MediaEntity;
import com.obriza.SexyGirls.Fragment.MainFragment;
import com.obriza.SexyGirls.Helper.Sources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    /**
     * The five titles of the full video feed, newest first.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("Sunset shoot", "Behind the scenes", "City walk", "Studio session", "Beach day");
    private Activity activity;
    private MainFragment fragment;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new MainFragment();
        fragment.setInitialized(false);
    }

    private static VideoDataHandler feed() {
        return new VideoDataHandler(null, null, Sources.getSources());
    }

    private static List<String> titles(List<? extends MediaEntity> videos) {
        List<String> titles = new ArrayList<>();
        for (MediaEntity video : videos) titles.add(video.getTitle());
        return titles;
    }

    private List<String> cached(String tag) {
        // Parses the cache under tag and returns its titles in stored order.
        return titles(new ArrayList<>(new Gson().fromJson(CacheHelper.getStringCache(tag, activity), VideoDataEntity.class).data));
    }

    @Test
    public void videoCacheDropsRepeatedTitlesCachesAndPutsNewerVideosInFront() throws Exception {
        VideoCacheHandler handler = new VideoCacheHandler(activity, "VIDEOS", feed(), fragment);
        // With nothing cached, firstLoadData returns false, yet getData already holds the fetched
        // feed.
        assertFalse(handler.firstLoadData());
        assertEquals(NEWEST_FIRST, titles(handler.getData()));
        // Polled because the cache is written after the handler returns.
        FeedServer.waitFor(() -> cached("VIDEOS").equals(NEWEST_FIRST));
        // A second handler with the same tag finds the cache, so its firstLoadData returns true.
        assertTrue(new VideoCacheHandler(activity, "VIDEOS", feed(), fragment).firstLoadData());

        // Replaces the cache with the feed at 1400000000 + 14400 = 1400014400, which holds only
        // the two oldest videos.
        CacheHelper.saveStringCache("VIDEOS", feed().getNextFeed(null, null, 1400000000L + 2 * 7200, null, null), activity);
        VideoCacheHandler older = new VideoCacheHandler(activity, "VIDEOS", feed(), fragment);
        older.firstLoadData();
        assertEquals(Arrays.asList("Studio session", "Beach day"), titles(older.getData()));
        // updateData returns true and puts the three newer videos in front of the cached two, then
        // rewrites the cache in that order.
        assertTrue(older.updateData());
        assertEquals(NEWEST_FIRST, titles(older.getData()));
        assertEquals(NEWEST_FIRST, cached("VIDEOS"));
    }

    @Test
    public void anEmptyVideoCacheIsFilledByTheUpdate() {
        // A cached empty data array; updateData must still fill it with the whole feed.
        CacheHelper.saveStringCache("VIDEOS", "{\"data\":[]}", activity);
        VideoCacheHandler handler = new VideoCacheHandler(activity, "VIDEOS", feed(), fragment);
        handler.firstLoadData();
        assertTrue(handler.updateData());
        assertEquals(NEWEST_FIRST, titles(handler.getData()));
    }

    @Test
    public void titlesInOtherScriptsOrOfSymbolsAreNotTakenForDuplicates() {
        // Four distinct titles in Cyrillic or made only of symbols; created_time values 4 down to
        // 1 keep them newest first.
        String json = "{\"data\":[{\"vid\":1,\"title\":\"Пляж\",\"created_time\":4},{\"vid\":2,\"title\":\"Город\",\"created_time\":3},"
                + "{\"vid\":3,\"title\":\"♥♥\",\"created_time\":2},{\"vid\":4,\"title\":\"★\",\"created_time\":1}]}";
        List<VideoEntity> videos = new ArrayList<>(new Gson().fromJson(json, VideoDataEntity.class).data);
        // All four are kept in order, since their titles differ even though none has Latin
        // letters.
        assertEquals(Arrays.asList("Пляж", "Город", "♥♥", "★"), titles(VideoDataFilterHelper.filterDuplicateData(videos)));
    }

    @Test
    public void videoFavoritesPersistAndTheDailyRefreshKeepsThem() {
        List<VideoEntity> videos = new ArrayList<>(new Gson().fromJson(feed().getNextFeed(null, null, null, null, 3), VideoDataEntity.class).data);
        VideoFavoritesCacheHandler favorites = new VideoFavoritesCacheHandler(feed(), activity, "VIDEO_FAVORITES");
        // With nothing saved yet, firstLoadData returns false.
        assertFalse(favorites.firstLoadData());
        favorites.saveFavorite(videos.get(0));
        favorites.saveFavorite(videos.get(1));
        // Saving videos[0] a second time must not add it twice; after removing [1] and adding [2],
        // two favorites remain.
        favorites.saveFavorite(videos.get(0));
        favorites.removeFavorite(videos.get(1));
        favorites.saveFavorite(videos.get(2));

        VideoFavoritesCacheHandler reloaded = new VideoFavoritesCacheHandler(feed(), activity, "VIDEO_FAVORITES");
        assertTrue(reloaded.firstLoadData());
        assertTrue(reloaded.isFavorite(videos.get(0)));
        assertFalse(reloaded.isFavorite(videos.get(1)));
        // After reloading, the latest save comes first: [2], then [0].
        assertEquals(Arrays.asList(videos.get(2).getTitle(), videos.get(0).getTitle()), titles(reloaded.getData()));

        reloaded.updateData();
        // After updateData, the cache holds [0] before [2], and a save time is stamped.
        assertEquals(Arrays.asList(videos.get(0).getTitle(), videos.get(2).getTitle()), cached("VIDEO_FAVORITES"));
        assertTrue(CacheHelper.getLongSharedPreference("VIDEO_FAVORITES", activity) != null);
    }

    @Test
    public void videoRandomStoresTheFeedShuffledUnderItsSaveTag() {
        VideoRandomCacheHandler random = new VideoRandomCacheHandler(activity, "VIDEOS", "RANDOM_VIDEOS", feed(), fragment);
        random.firstLoadData();
        // Loads again, at most 20 times, while the shuffle happens to keep the feed order, so that
        // a chance unshuffled result does not fail the test.
        for (int i = 0; i < 20 && titles(random.getData()).equals(NEWEST_FIRST); i++) random.firstLoadData();
        assertFalse(titles(random.getData()).equals(NEWEST_FIRST));
        assertEquals(new HashSet<>(NEWEST_FIRST), new HashSet<>(titles(random.getData())));
        // The shuffled list is stored under RANDOM_VIDEOS, the save tag, and not under VIDEOS.
        assertEquals(titles(random.getData()), cached("RANDOM_VIDEOS"));
    }

    @Test
    public void videoSearchFindsThePhraseElseEachWordMerged() {
        VideoSearchCacheHandler search = new VideoSearchCacheHandler(feed(), activity, "SEARCH");
        // Case and the trailing space are ignored, so "BEACH " matches only "Beach day".
        search.setSearchTerms("BEACH ");
        search.firstLoadData();
        assertEquals(Arrays.asList("Beach day"), titles(search.getData()));

        // No title holds the whole phrase, so each word is searched and the results are merged:
        // "city" and "walk" both give City walk, which appears once, newest first.
        search.setSearchTerms("walk sunset  city");
        search.firstLoadData();
        assertEquals(Arrays.asList("Sunset shoot", "City walk"), titles(search.getData()));
        assertEquals(Arrays.asList("Sunset shoot", "City walk"), cached("SEARCH"));

        search.setSearchTerms("zebra");
        search.firstLoadData();
        // A term that matches nothing leaves the data empty.
        assertTrue(search.getData().isEmpty());
    }
}
