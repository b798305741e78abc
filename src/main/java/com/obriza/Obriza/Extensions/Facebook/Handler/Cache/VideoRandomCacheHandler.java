/*
 * Extends the base video cache handler so that each first load and each update ends by shuffling
 * the inherited videos list in place. The shuffled list is then wrapped in a VideoDataEntity and
 * saved as JSON under a separate save tag. The shuffle runs after the superclass call returns, so
 * it sees the list that call left.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Random;

public class VideoRandomCacheHandler extends VideoCacheHandler{

    private Gson gson;
    private String saveTag;
    private Type videoDataType;


    public VideoRandomCacheHandler(Activity activity, String cacheTag, String saveTag, DataHandler dataHandler, MediaFragment mediaFragment) {
        super(activity,cacheTag,dataHandler, mediaFragment);
        this.saveTag = saveTag;
        gson = new Gson();
        videoDataType = new TypeToken<VideoDataEntity>(){}.getType();
    }


    @Override
    public boolean firstLoadData() {
        boolean autoUpdate = super.firstLoadData();
        shuffleVideoList();
        return autoUpdate;
    }

    @Override
    public boolean updateData() {
        // The superclass result is ignored, and this method returns false whatever it returned.
        super.updateData();
        shuffleVideoList();
        return false;
    }

    private void shuffleVideoList(){
        // A fresh nanosecond-time seed gives a different order on each call.
        long seed = System.nanoTime();

        Collections.shuffle(videos, new Random(seed));

        VideoDataEntity videoData = new VideoDataEntity();
        videoData.data = videos;

        // The list is saved under saveTag, not the cache tag passed to the superclass.
        CacheHelper.saveStringCache(saveTag, gson.toJson(videoData, videoDataType), activity);
    }
}
