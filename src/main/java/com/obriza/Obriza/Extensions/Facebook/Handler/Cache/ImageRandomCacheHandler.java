/*
 * Reuses the parent image handler's loading and updating. After each, it shuffles the shared media
 * list in place and saves the shuffled order under a separate save tag. The parent's own cache
 * stays under the origin tag.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Random;

public class ImageRandomCacheHandler extends ImageCacheHandler {

    private String saveTag;
    private Gson gson = new Gson();
    private Type dataType = new TypeToken<ImageDataEntity>(){}.getType();

    public ImageRandomCacheHandler( Activity activity, String originTag, String saveTag, DataHandler dataHandler, MediaFragment fragment ) {
        super( activity, originTag, dataHandler, fragment );

        this.saveTag = saveTag;
    }

    @Override
    public boolean firstLoadData() {
        // The parent's result is returned unchanged after the shuffle.
        boolean autoUpdate = super.firstLoadData();
        shuffleList();
        return autoUpdate;
    }

    @Override
    public boolean updateData() {
        // The parent's notify result is discarded, and this method always returns false.
        super.updateData();
        shuffleList();
        return false;
    }

    private void shuffleList() {
        // Seeding from nanoTime gives a different order on each call.
        long seed = System.nanoTime();
        Collections.shuffle( media, new Random( seed ) );

        ImageDataEntity newData = new ImageDataEntity();
        newData.data = media;
        // Writes only under saveTag.
        CacheHelper.saveStringCache( saveTag, gson.toJson( newData, dataType ), activity );
    }
}
