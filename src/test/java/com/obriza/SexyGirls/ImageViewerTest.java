/*
 * Robolectric tests of the photo viewer and of the comments screen it opens. setUp starts the app;
 * open taps a grid item and builds ImageActivity from the Intent that the tap recorded, because
 * Robolectric records started activities instead of launching them. Tests then check the viewer's
 * title, date, paging, favorite star, share intent, download, wallpaper and comments. tapped holds
 * the item from the last open call and is the reference for most assertions, while shown reads the
 * IMAGE_ID extra, which the paging tests show follows the viewer's current photo.
 */
package com.obriza.SexyGirls;

import static com.obriza.SexyGirls.FeedServer.choose;
import static com.obriza.SexyGirls.FeedServer.grid;
import static com.obriza.SexyGirls.FeedServer.startApp;
import static com.obriza.SexyGirls.FeedServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.Extensions.Facebook.Model.CommentEntity;
import com.obriza.Obriza.Model.MediaEntity;
import com.obriza.SexyGirls.Activity.CommentsActivity;
import com.obriza.SexyGirls.Activity.ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    private MainActivity main;
    /**
     * Item at the tapped position, set by open; comments() also reads it after its own open call.
     */
    private MediaEntity tapped;

    @Before
    public void setUp() throws Exception {
        main = startApp();
    }

    /** Taps a photo of the grid, as the user does, and starts the viewer that the tap asks for. */
    private ImageActivity open(int gridId, int count, int position) throws Exception {
        GridView grid = grid(main, gridId, count);
        tapped = (MediaEntity) grid.getAdapter().getItem(position);
        // performItemClick with a null view, position and id equal to position runs the grid's
        // item click listener, as a tap would.
        grid.performItemClick(null, position, position);
        // The Intent is taken from the shadow and the viewer is built from it here, because
        // Robolectric does not start the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // Runs the main looper's queued tasks so that work the viewer posted at start has run
        // before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return viewer;
    }

    private static long shown(ImageActivity viewer) {
        // Gives 0 when the extra is absent; paging changes this value, so the viewer keeps its
        // current photo in its own Intent.
        return viewer.getIntent().getLongExtra("IMAGE_ID", 0);
    }

    private static Menu menu(ImageActivity viewer) throws Exception {
        // menu is a private ImageActivity field, so it is read by reflection to look at the star
        // item's icon.
        Field menu = ImageActivity.class.getDeclaredField("menu");
        menu.setAccessible(true);
        return (Menu) menu.get(viewer);
    }

    private static Intent shareIntent(ImageActivity viewer) throws Exception {
        // ActivityChooserModel is the support library class in which ShareActionProvider keeps its
        // share intent, with one model per history file. get(context, "share_history.xml") returns
        // the model for the provider's default history file, and getIntent returns the current
        // share intent. Both methods are non-public.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        Method getIntent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        return (Intent) getIntent.invoke(get.invoke(null, viewer, "share_history.xml"));
    }

    @Test
    public void aTapOpensThePhotoWithItsDateAndListTitle() throws Exception {
        final ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 1);
        // The action bar shows the name of the list the photo came from: Newest for the main grid.
        assertEquals("Newest", viewer.getSupportActionBar().getTitle().toString());
        assertEquals(tapped.getId(), shown(viewer));
        assertEquals(tapped.getRelativeTime(), ((TextView) viewer.findViewById(R.id.txtDate)).getText().toString());
        // The image drawable is polled because it is set only after the photo loads.
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void backAndForwardPageThroughTheListAndStopAtItsEnds() throws Exception {
        choose(main, "Reds");
        ImageActivity viewer = open(R.id.fragment_reds_list_view, 6, 0);
        GridView grid = (GridView) main.findViewById(R.id.fragment_reds_list_view);
        // Back at the first item shows a toast and keeps the same photo.
        viewer.findViewById(R.id.buttonBack).performClick();
        assertEquals("No images anymore", ShadowToast.getTextOfLatestToast());
        assertEquals(tapped.getId(), shown(viewer));
        // Five forward clicks walk items 1 to 5 in grid order.
        for (int i = 1; i < 6; i++) {
            viewer.findViewById(R.id.buttonForward).performClick();
            assertEquals(((MediaEntity) grid.getAdapter().getItem(i)).getId(), shown(viewer));
        }
        // The toast history is cleared so that the next check cannot pass on the earlier toast
        // with the same text.
        ShadowToast.reset();
        viewer.findViewById(R.id.buttonForward).performClick();
        assertEquals("No images anymore", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.buttonBack).performClick();
        // From the last item, index 5, back goes to index 4.
        assertEquals(((MediaEntity) grid.getAdapter().getItem(4)).getId(), shown(viewer));
    }

    @Test
    public void offlineItSaysTryItLaterAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 0);
        assertEquals("No network, try it later", ShadowToast.getTextOfLatestToast());
        // The sleep and looper idle give any load time to finish, and the image must still be
        // empty afterwards.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void theStarSavesAndRemovesTheFavorite() throws Exception {
        ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 3);
        shadowOf(viewer).clickMenuItem(R.id.favorite_image);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId tells which drawable the star shows: rating_important once the photo
        // is saved.
        assertEquals(R.drawable.rating_important, shadowOf(menu(viewer).findItem(R.id.favorite_image).getIcon()).getCreatedFromResId());
        choose(main, "Favorites");
        // The Favorites page must show exactly the one saved photo.
        assertEquals(tapped.getId(), ((MediaEntity) grid(main, R.id.fragment_favorites_list_view, 1).getAdapter().getItem(0)).getId());

        shadowOf(viewer).clickMenuItem(R.id.favorite_image);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rating_not_important, shadowOf(menu(viewer).findItem(R.id.favorite_image).getIcon()).getCreatedFromResId());
        // A new MainActivity makes the Favorites page load again after the removal, and it must
        // then show no items.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, "Favorites");
        final GridView favorites = (GridView) main.findViewById(R.id.fragment_favorites_list_view);
        waitFor(() -> favorites.getVisibility() == View.VISIBLE);
        assertEquals(0, favorites.getAdapter().getCount());
    }

    @Test
    public void shareCarriesSubjectAndPermalinkAndFollowsPaging() throws Exception {
        ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 0);
        Intent share = shareIntent(viewer);
        assertEquals("A photo from Sexy Girls", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Text layout: "Look at this photo: ", the permalink, then a space, two newlines and the
        // app line.
        assertEquals("Look at this photo: " + tapped.getPermalink() + " \n\nShared with Sexy Girls for Android",
                share.getStringExtra(Intent.EXTRA_TEXT));
        viewer.findViewById(R.id.buttonForward).performClick();
        MediaEntity next = (MediaEntity) ((GridView) main.findViewById(R.id.fragment_main_list_view)).getAdapter().getItem(1);
        // After a forward click, the share text must carry the permalink of grid item 1.
        assertTrue(shareIntent(viewer).getStringExtra(Intent.EXTRA_TEXT).contains(next.getPermalink()));
    }

    @Test
    public void saveImageDownloadsTheSourceAsIdJpg() throws Exception {
        ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 2);
        shadowOf(viewer).clickMenuItem(R.id.save_image);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued for one click.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(tapped.getSourceUrl(), shadowOf(request).getUri().toString());
        // The destination must end with the photo id plus .jpg; for example, id 123 gives a path
        // ending in /123.jpg.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/" + tapped.getId() + ".jpg"));
    }

    @Test
    public void setWallpaperMakesThePhotoTheWallpaper() throws Exception {
        ImageActivity viewer = open(R.id.fragment_main_list_view, 10, 0);
        final WallpaperManager wallpaper = WallpaperManager.getInstance(viewer);
        // No system wallpaper is set before the click.
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        shadowOf(viewer).clickMenuItem(R.id.set_wallpaper);
        // Polled until the viewer has handed a bitmap to the WallpaperManager.
        waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    private CommentsActivity comments(int position) throws Exception {
        // Opens the viewer on the Reds item at position, taps the comments item, and builds
        // CommentsActivity from the started Intent, which must carry the tapped id.
        choose(main, "Reds");
        ImageActivity viewer = open(R.id.fragment_reds_list_view, 6, position);
        shadowOf(viewer).clickMenuItem(R.id.comments);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(tapped.getId(), intent.getLongExtra("IMAGE_ID", 0));
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    @Test
    public void commentsListTopCommentsMostLikedFirstWithTheirOwnAuthors() throws Exception {
        CommentsActivity screen = comments(4);
        final ListView list = (ListView) screen.findViewById(R.id.activity_comment_list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Name, text and avatar path of each comment in list order; avatars are compared by their
        // endings.
        String[][] expected = {{"Anna Berg", "Great light", "/img/avatar1.png"}, {"Ben Carter", "Lovely picture", "/img/avatar2.png"},
                {"Ben Carter", "Still my favorite", "/img/avatar2.png"}};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            CommentEntity comment = (CommentEntity) list.getAdapter().getItem(i);
            assertEquals(expected[i][0], comment.getName());
            assertEquals(expected[i][1], comment.getText());
            assertTrue(comment.getAvatar().endsWith(expected[i][2]));
        }
        View row = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertEquals("Anna Berg", ((TextView) row.findViewById(R.id.txtUsername)).getText().toString());
        // Row 0 renders its like count as "7 likes".
        assertEquals("7 likes", ((TextView) row.findViewById(R.id.txtLikes)).getText().toString());
        assertNotNull(((TextView) row.findViewById(R.id.txtDate)).getText());
    }

    @Test
    public void aPhotoWithNoCommentsSaysNoComments() throws Exception {
        CommentsActivity screen = comments(0);
        final TextView text = (TextView) screen.findViewById(R.id.activity_comments_spin_text);
        // The screen must show the text "No comments" and make it visible; the visibility is
        // checked as well as the text.
        waitFor(() -> "No comments".equals(text.getText().toString()) && text.getVisibility() == View.VISIBLE);
    }
}
