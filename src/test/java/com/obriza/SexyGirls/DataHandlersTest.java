/*
 * Checks the image and video data handlers against the stub feed server, which setUp starts and
 * points obriza.graph.url at. One test shows how each argument of getNextFeed narrows the answer.
 * Another checks that search text with a quote or an ampersand still gets a well-formed empty
 * answer, and a third that an error answer leaves the cache handler with no data.
 */
package com.obriza.SexyGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.VideoDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.SexyGirls.Fragment.MainFragment;
import com.obriza.SexyGirls.Helper.Sources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHandlersTest {
    /**
     * The base that the after and before bounds are built from, offset by multiples of 3600.
     */
    private static final long FIRST = 1400000000L;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
    }

    /**
     * Asks an ImageDataHandler for one feed with the given filters, parses it as ImageDataEntity
     * and returns the titles in feed order. A null argument applies no filter.
     */
    private static List<String> captions(Long objectId, Long after, Long before, String search, Integer limit) {
        String feed = new ImageDataHandler(null, null, Sources.getSources()).getNextFeed(objectId, after, before, search, limit);
        List<String> captions = new ArrayList<>();
        for (ImageEntity image : new Gson().fromJson(feed, ImageDataEntity.class).data) captions.add(image.getTitle());
        return captions;
    }

    @Test
    public void eachArgumentOfGetNextFeedNarrowsTheAnswer() {
        // With no filter, 25 photos come back; an object id alone narrows the answer to the one
        // photo it names.
        assertEquals(25, captions(null, null, null, null, null).size());
        assertEquals("[Summer photo 4]", captions(1377146222600033L, null, null, null, null).toString());
        // An after bound of FIRST + 20 * 3600 keeps photos 22 to 25, newest first, and a before
        // bound of FIRST + 2 * 3600 keeps only photos 1 and 2.
        assertEquals("[Brunette photo 25, Summer photo 24, Red photo 23, Blonde photo 22]",
                captions(null, FIRST + 20 * 3600, null, null, null).toString());
        assertEquals("[Blonde photo 2, Brunette photo 1]", captions(null, null, FIRST + 2 * 3600, null, null).toString());
        // The expected list shows that the search ignores case and trailing spaces, and keeps only
        // red photos whose title starts with the text, newest first.
        assertEquals("[Red photo 19, Red photo 15, Red photo 11]", captions(null, null, null, "RED photo 1  ", null).toString());
        assertEquals(5, captions(null, null, null, null, 5).size());
    }

    @Test
    public void aSearchTermWithAQuoteOrAnAmpersandIsSentAsText() {
        assertEquals("[]", captions(null, null, null, "Anna's photo & more", null).toString());
        String videos = new VideoDataHandler(null, null, Sources.getSources()).getNextFeed(null, null, null, "Anna's day & more", null);
        assertTrue(new Gson().fromJson(videos, VideoDataEntity.class).data.isEmpty());
    }

    @Test
    public void anErrorAnswerLeavesTheCacheHandlerWithNoData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCacheHandler handler = new ImageCacheHandler(activity, "ERROR_FEED",
                new ImageDataHandler("SELECT pid FROM photo WHERE owner IN ", null, Sources.getSources()), new MainFragment());
        handler.firstLoadData();
        assertNull(handler.getData());
    }
}
