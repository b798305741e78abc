/*
 * Runs a video search for the current search terms on first load, removes duplicates by title and
 * saves the resulting list as JSON under the cache tag. setSearchTerms must be called before
 * firstLoadData, because downloadData passes the terms to the data handler and the fallback splits
 * them on whitespace. If the full search returns nothing, downloadSecondData queries each word
 * separately and merges the results. getData hands out the same videos list that was saved.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Handler.Helper.VideoDataFilterHelper;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoEntity;
import com.obriza.Obriza.Interface.DataHandler.CacheHandler;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Model.MediaEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache Handler for Searched Videos
 */
public class VideoSearchCacheHandler extends CacheHandler{
    /**
     * This is the result limit for the full-phrase search; each single-word fallback query asks
     * for 10.
     */
    private final int downloadAmount = 50;

    private Gson gson;
    private Type videoDataType;
    private String searchTerms;
    protected List<VideoEntity> videos;


    public VideoSearchCacheHandler(DataHandler dataHandler, Activity activity, String cacheTag) {
        super(activity,cacheTag,dataHandler);
        gson = new Gson();
        videoDataType = new TypeToken<VideoDataEntity>(){}.getType();
    }

    public void setSearchTerms(String searchTerms){
        this.searchTerms = searchTerms;
    }


    private void downloadData(){
        VideoDataEntity videoData = gson.fromJson(dataHandler.getNextFeed(null, null, null, searchTerms, downloadAmount), videoDataType);
        if(!videoData.isEmpty()){
            videoData.data = VideoDataFilterHelper.filterDuplicateData((List<VideoEntity>)videoData.data);
            videos = (List<VideoEntity>)videoData.data;
        } else {
            downloadSecondData();
        }
        // Both branches leave their result in videos, so the saved JSON holds either the filtered
        // full-search list or the merged fallback list.
        videoData.data = videos;

        CacheHelper.saveStringCache(tag, gson.toJson(videoData, videoDataType), activity);
    }

    /**
     * This function will be called if the initial search returns no results.
     * Instead, it will search for each term in the search individually and aggregate the results.
     */
    private void downloadSecondData(){
        // A single-word search leaves this list empty, since that word was already searched in
        // full.
        videos = new ArrayList<VideoEntity>();
        String[] searchWords = searchTerms.split("\\s+");

        if (searchWords.length > 1) {
            for (String term : searchWords) {
                VideoDataEntity videoData = gson.fromJson(dataHandler.getNextFeed(null, null, null, term, 10), videoDataType);
                if (!videoData.isEmpty()) {
                    videos.addAll(videoData.data);
                }
            }
            videos = VideoDataFilterHelper.filterDuplicateData(videos);
        }
    }

    @Override
    public boolean firstLoadData() {
        downloadData();
        // This always returns false.
        return false;
    }

    @Override
    public List<MediaEntity> getData() {
        // The cast goes through the raw List because a List<VideoEntity> cannot be cast straight
        // to a List<MediaEntity>.
        return (List<MediaEntity>)(List) videos;
    }
}
