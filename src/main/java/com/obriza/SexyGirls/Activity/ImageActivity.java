/*
 * Displays one image from a cached list, with back and forward paging, pinch zoom, a favorite
 * toggle, share, save, wallpaper and comments. onCreate loads the favorites cache and reads the
 * repository tag and image id from the intent. It parses the cached JSON for that tag into the
 * image list, finds the active image, then draws it. activeImage and activeImageIndex are the
 * state every action reads. Paging updates both, then refreshes the view, the share intent and the
 * favorite icon. The favorite and menu fields are only assigned in onCreateOptionsMenu, and
 * initFavorite and setShareIntent read them.
 */
package com.obriza.SexyGirls.Activity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageFavoritesCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
import com.obriza.Obriza.Handler.AnimateHelper;
import com.obriza.Obriza.Handler.DownloadHelper;
import com.obriza.Obriza.Handler.ImageCacheHelper;
import com.obriza.Obriza.Handler.NetworkHelper;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.SexyGirls.Helper.CacheNamespace;
import com.obriza.SexyGirls.Helper.MoPub;
import com.obriza.SexyGirls.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * The image on screen, kept equal to images.get(activeImageIndex) by every place that changes
     * the index.
     */
    private ImageEntity activeImage;
    private ImageViewHolder viewHolder;
    private ImageFavoritesCacheHandler cacheHandler;
    private MenuItem favorite;
    private Gson gson;
    private List<ImageEntity> images;
    private int activeImageIndex;
    /**
     * Adds zoom and pan to the image view; it must be told to update whenever a new image is set.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Kept so setShareIntent can find the share item after paging.
     */
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // Loaded before anything calls initFavorite, which asks this cache whether the active
        // image is a favorite.
        cacheHandler = new ImageFavoritesCacheHandler(null, this, CacheNamespace.FAVORITES);
        cacheHandler.firstLoadData();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initPassedData must run before refreshLayout, which reads activeImage. initViewHolder
        // must also run first, because it creates viewHolder and mAttacher.
        initPassedData();
        initViewHolder();
        initAdView();
        initControlLayout();
        orientationLayout();
        // Passes false, the same direction playNext uses.
        refreshLayout(false);
    }

    /**
     * Initialize orientation layout.
     */
    private void orientationLayout() {
        //Check to see if it is in landscape mode.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //If it is landscape then hide ActionBar.
            getSupportActionBar().hide();
            //Enter fullscreen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //Otherwise show ActionBar.
            getSupportActionBar().show();
            //Leave fullscreen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Refreshes the layout.
     *
     * @param fromLeft Is data upcoming from left.
     */
    private void refreshLayout(boolean fromLeft) {
        initImageView();
        viewHolder.date.setText(activeImage.getRelativeTime());

        AnimateHelper.animateMovement(viewHolder.date, fromLeft);
        AnimateHelper.animateMovement(viewHolder.image, fromLeft);
    }

    /**
     * Initializes the viewHolder.
     */
    private void initViewHolder() {
        viewHolder = new ImageViewHolder();
        viewHolder.date = (TextView) findViewById(R.id.txtDate);
        viewHolder.image = (ImageView) findViewById(R.id.image);
        mAttacher = new PhotoViewAttacher(viewHolder.image);
    }

    /**
     * Initializes the controls buttons and implements their listeners.
     */
    private void initControlLayout() {
        findViewById(R.id.buttonBack).setOnClickListener(this);

        findViewById(R.id.buttonForward).setOnClickListener(this);
    }

    /**
     * Initialize passed data from other activities.
     */
    private void initPassedData() {
        gson = new Gson();
        // The same tag is both the cache key for the image list and the key for the action bar
        // title.
        String repositoryTag = this.getIntent().getStringExtra(CacheNamespace.REPOSITORY_TAG);
        initActionBarTitle(repositoryTag);
        initImages(repositoryTag);

        // Defaults to 0 when the extra is missing.
        long imageId = this.getIntent().getLongExtra(CacheNamespace.IMAGE_ID, 0);
        initActiveImage(imageId);
    }

    /**
     * Sets the ActionBar title belonging to the repository.
     *
     * @param repositoryTag Tag for repository.
     */
    private void initActionBarTitle(String repositoryTag) {
        int title = CacheNamespace.getTitle(repositoryTag);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Initializes the images from the cached repository data.
     *
     * @param repositoryTag Tag to cached JSON string in repository.
     */
    private void initImages(String repositoryTag) {
        Type dataType = new TypeToken<ImageDataEntity>() {}.getType();
        String jsonCachedData = CacheHelper.getStringCache(repositoryTag, this);
        ImageDataEntity cachedData = gson.fromJson(jsonCachedData, dataType);

        // An unchecked cast of the parsed data field to the image list.
        images = (List<ImageEntity>) cachedData.data;
    }

    /**
     * Initializes the active image.
     *
     * @param id Id for image.
     */
    private void initActiveImage(long id) {
        // A placeholder entity carrying only the id is searched with indexOf, so the match depends
        // on ImageEntity.equals. If no entry matches, indexOf returns -1 and images.get throws.
        ImageEntity dummyImage = new ImageEntity();
        dummyImage.setId(id);

        activeImageIndex = images.indexOf(dummyImage);
        activeImage = images.get(activeImageIndex);
    }

    /**
     * Initialize the advertisement banner.
     */
    private void initAdView() {
        LinearLayout ad = (LinearLayout) findViewById(R.id.adViewInclude);
        ad.addView(getLayoutInflater().inflate(R.layout.ad_view, null));
        new MoPub(this).initialize();
    }

    /**
     * Implement listeners for control buttons.
     *
     * @param view The view to process.
     */
    public void onClick(View view) {
        // Each clicked view is compared by reference with the buttons looked up again by id.
        if (view == findViewById(R.id.buttonBack)) {
            playPrevious();
        } else if (view == findViewById(R.id.buttonForward)) {
            playNext();
        }
    }

    /**
     * Displays large image if image url is available.
     */
    private void initImageView() {
        if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {
            ImageCacheHelper.setImage(this, activeImage.getSourceUrl(), null, viewHolder.image, false);
            // Lets the zoom attacher recalculate for the image that was just set.
            mAttacher.update();
            //Update the intent to the image that is now active.
            this.getIntent().putExtra(CacheNamespace.IMAGE_ID, activeImage.getId());
        } else {
            //Tell user image not available at the present
            Toast.makeText(this, R.string.try_it_later, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set the previous image in list to display.
     */
    private void playPrevious() {
        // At index 0 a toast is shown instead; from index 3 the viewer moves to index 2.
        if (activeImageIndex > 0) {
            activeImageIndex--;
            activeImage = images.get(activeImageIndex);

            // true makes the date and image animate in from the left, the opposite of playNext.
            refreshLayout(true);
            setShareIntent();
            initFavorite();
        } else {
            //Tell user there are no more images
            Toast.makeText(this, R.string.no_images_anymore, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set the next image in list to display.
     */
    private void playNext() {
        // With five images, index 4 is the last, so 4 < 4 fails and the toast is shown.
        if (activeImageIndex < images.size() - 1) {
            activeImageIndex++;
            activeImage = images.get(activeImageIndex);

            refreshLayout(false);
            setShareIntent();
            initFavorite();
        } else {
            //Tell user there are no more images
            Toast.makeText(this, R.string.no_images_anymore, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so setShareIntent can look up the share item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
        // Must be assigned before initFavorite below, which sets its icon.
        favorite = menu.findItem(R.id.favorite_image);

        //Init the buttons.
        initFavorite();
        setShareIntent();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case breaks out of the switch to return true; only unknown items reach
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.favorite_image:
                pressFavorite();
                break;
            case R.id.comments:
                openComments();
                break;
            case R.id.share_image:
                share();
                break;
            case R.id.save_image:
                downloadSource();
                break;
            case R.id.set_wallpaper:
                setImageWallpaper();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Downloads the source from activeImage's source URL.
     */
    private void downloadSource() {
        // The file is named after the image id, so id 42 is saved as 42.jpg.
        DownloadHelper.downloadFile(getApplicationContext(), activeImage.getSourceUrl(), activeImage.getId() + ".jpg");
    }

    /**
     * Sets the image as wallpaper.
     */
    private void setImageWallpaper() {
        // The loader singleton is initialized with a default configuration before each wallpaper
        // request.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());
        // Loading is asynchronous; the wallpaper is set in the callback once the bitmap arrives.
        ImageLoader.getInstance().loadImage(activeImage.getSourceUrl(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                WallpaperManager wpManager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    // An IOException is only logged, and the user gets no message.
                    wpManager.setBitmap(loadedImage);
                } catch (IOException e) {
                    e.printStackTrace();

                    Log.e("Wallpaper failed", "Image not set");
                }

            }
        });
    }

    /**
     * Opens the comments belonging to this image.
     */
    private void openComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        // Passes the id of the image currently shown, which CommentsActivity uses to load its
        // feed.
        intent.putExtra(CacheNamespace.IMAGE_ID, activeImage.getId());
        startActivity(intent);
    }

    /**
     * Press favorite button.
     */
    private void pressFavorite() {
        // The favorite flag read here was refreshed from the cache by the last initFavorite call.
        if (activeImage.isFavorite()) {
            cacheHandler.removeFavorite(activeImage);
            Toast.makeText(this, R.string.set_unfavorite, Toast.LENGTH_SHORT).show();
        } else {
            cacheHandler.saveFavorite(activeImage);
            Toast.makeText(this, R.string.set_favorite, Toast.LENGTH_SHORT).show();
        }

        // Re-reading the cache makes both the flag and the icon follow the change just saved.
        initFavorite();
    }

    /**
     * Init favorite button.
     */
    private void initFavorite() {
        // The cache decides the flag; any earlier value on the entity is overwritten.
        if (cacheHandler.isFavorite(activeImage)) {
            activeImage.setFavorite(true);
        } else {
            activeImage.setFavorite(false);
        }

        if (activeImage.isFavorite()) {
            favorite.setIcon(R.drawable.rating_important);
        } else {
            favorite.setIcon(R.drawable.rating_not_important);
        }
    }

    /**
     * Shares this image on platforms.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void share() {
        // From Honeycomb on, the menu item's ShareActionProvider, set by setShareIntent, handles
        // sharing, so the chooser opens only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            startActivity(Intent.createChooser(getShareIntent(), "Share via"));
        }
    }

    /**
     * Create intent for share button.
     */
    private Intent getShareIntent() {
        // A plain-text share of the image's permalink rather than the image file itself.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
        // The text is laid out as share_text, a space, the permalink, a space, two newlines and
        // then share_extra.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) +
                " " + activeImage.getPermalink() + " \n\n" + getResources().getString(R.string.share_extra));
        return intent;
    }

    /**
     * Set intent for share button.
     */
    private void setShareIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Needs the menu field, which is assigned in onCreateOptionsMenu.
            MenuItem shareItem = this.menu.findItem(R.id.share_image);
            ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            Intent shareIntent = getShareIntent();
            if (shareIntent != null) {
                shareActionProvider.setShareIntent(shareIntent);
            }
        }
    }

    /**
     * Holds the two views refreshed for each image.
     */
    static class ImageViewHolder {
        TextView date;
        ImageView image;
    }
}
