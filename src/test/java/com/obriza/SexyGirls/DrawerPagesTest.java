/*
 * Drives the running app through its drawer. Each fragment page replaces the content and sets the
 * title, and the link pages start the expected view, market or share intents. About opens its own
 * screen, back steps through earlier pages before a double press leaves, and the main, image and
 * comments screens each show their banner. Every test starts from a fresh MainActivity, and choose
 * clicks an item and idles the main looper so its effects are in place before the asserts run.
 */
package com.obriza.SexyGirls;

import static com.obriza.SexyGirls.FeedServer.choose;
import static com.obriza.SexyGirls.FeedServer.grid;
import static com.obriza.SexyGirls.FeedServer.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;
import com.obriza.Obriza.Activity.AboutActivity;
import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.SexyGirls.Activity.CommentsActivity;
import com.obriza.SexyGirls.Activity.ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // startApp also starts the feed server and sets obriza.graph.url, so every page reads the
        // stub feeds.
        main = startApp();
    }

    /**
     * Chooses the drawer item and returns the next intent recorded as started by the activity.
     */
    private Intent started(String label) throws Exception {
        choose(main, label);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fragmentPagesReplaceTheContentAndSetTheTitle() throws Exception {
        // Each pair is a drawer label and the title expected after choosing it; Newest shows the
        // app title instead of its own label.
        String[][] pages = {{"Favorites", "Favorites"}, {"Random", "Random"}, {"Brunettes", "Brunettes"},
                {"Blondes", "Blondes"}, {"Reds", "Reds"}, {"Newest", "Sexy Girls"}};
        for (String[] page : pages) {
            choose(main, page[0]);
            assertEquals(page[0], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
            assertEquals(page[1], main.getSupportActionBar().getTitle().toString());
        }
        // About starts another activity, so the content and title stay with the last fragment
        // page, Newest.
        choose(main, "About");
        assertEquals("Sexy Girls", main.getSupportActionBar().getTitle().toString());
        assertEquals("Newest", main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
    }

    @Test
    public void officialFacebookOpensItsUrl() throws Exception {
        Intent intent = started("Official Facebook");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/1377146222507752", intent.getDataString());
    }

    @Test
    public void rateAppAndMoreAppsOpenTheMarketElseTheWeb() throws Exception {
        assertEquals("market://details?id=com.obriza.SexyGirls", started("Rate app").getDataString());
        assertEquals("market://search?q=pub:Obriza", started("More apps").getDataString());

        // From here, an intent that no activity resolves throws ActivityNotFoundException. Only
        // the two web addresses get a resolver, so the market intents fail and the pages are
        // expected to fall back to the web addresses.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String web : new String[] {"https://play.google.com/store/apps/details?id=com.obriza.SexyGirls",
                "https://play.google.com/store/apps/developer?id=Obriza"}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.obriza.SexyGirls", started("Rate app").getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Obriza", started("More apps").getDataString());
    }

    @Test
    public void shareAppOffersAChooserWithSubjectAndText() throws Exception {
        Intent chooser = started("Share app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Sexy Girls for Android", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Have a look at Sexy Girls: https://play.google.com/store/apps/details?id=com.obriza.SexyGirls",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsLogoAndTextOpensTheMakersSiteAndCloses() throws Exception {
        Intent intent = started("About");
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertEquals(R.drawable.logo, shadowOf(((ImageView) about.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.aboutText)).getText().toString());

        // The maker logo opens a web address, and the home menu item closes the screen.
        about.findViewById(R.id.obrizaLogo).performClick();
        assertEquals("http://www.appmaker.example", shadowOf(about).getNextStartedActivity().getDataString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Idling past two seconds lets the first press expire, so the next press only warns again
        // and the third press, within the window, leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromAChosenPageGoesBackToTheOneBefore() throws Exception {
        // Two presses after choosing Brunettes must leave the activity running, with Newest in the
        // content frame.
        choose(main, "Brunettes");
        main.onBackPressed();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Newest", main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
    }

    @Test
    public void backBringsBackTheEarlierPagesTitle() throws Exception {
        choose(main, "Brunettes");
        choose(main, "Newest");
        // Two presses from Newest bring back Brunettes with its title, and one more press restores
        // the app title.
        main.onBackPressed();
        main.onBackPressed();
        assertEquals("Brunettes", main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
        assertEquals("Brunettes", main.getSupportActionBar().getTitle().toString());
        main.onBackPressed();
        assertEquals("Sexy Girls", main.getSupportActionBar().getTitle().toString());
    }

    private static void assertBannerLoaded(Activity activity, int container) {
        // The banner is the first child of the ad container, and once loaded, its own first child
        // shows the text Ad.
        MoPubView banner = (MoPubView) ((LinearLayout) activity.findViewById(container)).getChildAt(0);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void theMainImageAndCommentsScreensLoadTheBanner() throws Exception {
        assertBannerLoaded(main, R.id.adViewInclude);

        // Waits until the grid holds 10 photos, then opens the first one in ImageActivity from the
        // intent that the click started.
        grid(main, R.id.fragment_main_list_view, 10).performItemClick(null, 0, 0);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertBannerLoaded(viewer, R.id.adViewInclude);

        // The comments menu item starts CommentsActivity, whose banner sits in a different
        // container.
        shadowOf(viewer).clickMenuItem(R.id.comments);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        assertBannerLoaded(comments, R.id.adViewVideoInclude);
    }
}
