package com.obriza.Obriza.Handler;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows an image from a URL through Universal Image Loader, which is set up on first use.
 */
public class ImageCacheHelper {

    /**
     * The placeholder, when given, shows while loading and on failure; cache keeps the image in
     * memory and on disc.
     */
    public static void setImage(Context context, String url, Integer placeholder, ImageView imageView, boolean cache) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisc(cache);
        if (placeholder != null) {
            options.showStubImage(placeholder).showImageOnFail(placeholder).showImageForEmptyUri(placeholder);
        }
        imageLoader.displayImage(url, imageView, options.build());
    }
}
