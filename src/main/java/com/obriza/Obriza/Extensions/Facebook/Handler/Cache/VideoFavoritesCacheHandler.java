/*
 * Keeps the user's favorite videos as a JSON list under the cache tag. saveFavorite and
 * removeFavorite change the list and write it straight back. Once a day, updateData fetches fresh
 * data for the favorite video ids through the data handler. firstLoadData must run first, because
 * it sets the videos list that every other method reads, creating an empty one when no cache
 * exists.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Handler.Data.VideoDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoEntity;
import com.obriza.Obriza.Handler.SourcesHelper;
import com.obriza.Obriza.Handler.TimeHelper;
import com.obriza.Obriza.Interface.DataHandler.CacheHandler;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Model.MediaEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoFavoritesCacheHandler extends CacheHandler {

    protected List<VideoEntity> videos;
    /**
     * Upper limit on the number of videos the refresh fetch requests.
     */
    private final int downloadAmount = 5000;
    private Gson gson = new Gson();
    private Type videoDataType = new TypeToken<VideoDataEntity>(){}.getType();

    public VideoFavoritesCacheHandler( DataHandler dataHandler, Activity activity, String cacheTag ) {
        super(activity, cacheTag, dataHandler );
    }

    /**
     * Narrows the data handler's query to the current favorites' ids, ordered by created_time
     * descending. The result then replaces videos and the cache, and the time is stored.
     */
    private void downloadData() {
        ((VideoDataHandler) dataHandler).setQUERY_END( " AND vid IN " + SourcesHelper.getMediaIds((List) videos) + " ORDER BY created_time DESC" );
        VideoDataEntity videoData = gson.fromJson( dataHandler.getNextFeed( null, null, null, null, downloadAmount ), videoDataType );
        videos = (List<VideoEntity>) videoData.data;

        CacheHelper.saveStringCache( tag, gson.toJson( videoData, videoDataType ), activity );
        CacheHelper.saveLongSharedPreference( tag, TimeHelper.getCurrentTime(), activity );
    }
    @Override
    public boolean firstLoadData() {
        boolean autoUpdate = false;
        String jsonVideos = CacheHelper.getStringCache( tag, activity );
        // Returns true when favorites were cached; otherwise starts with an empty list and returns
        // false.
        if ( jsonVideos != null ) {
            VideoDataEntity cachedVideos = gson.fromJson( jsonVideos, videoDataType );
            videos = (List<VideoEntity>) cachedVideos.data;
            autoUpdate = true;
        } else {
            videos = new ArrayList<>();
        }
        return autoUpdate;
    }

    @Override
    public boolean updateData() {
        Long lastBigUpdateTime = CacheHelper.getLongSharedPreference( tag, activity );
        // Refreshes when no time was ever stored (null or 0; saveFavorite stores none) or when
        // over a day has passed. The null test must come before the unboxing comparison with 0.
        // The method always returns false.
        if ( lastBigUpdateTime == null || lastBigUpdateTime == 0l || TimeHelper.timePassed( lastBigUpdateTime ) > TimeHelper.getDays( 1 ) ) {
            downloadData();
        }
        return false;
    }

    @Override
    public List<MediaEntity> getData() {
        return (List) videos;
    }

    public boolean isFavorite( VideoEntity video ) {
        // Matching relies on how VideoEntity defines equals.
        return videos.contains( video );
    }
    public void saveFavorite( VideoEntity video ) {
        // A duplicate is ignored; a new favorite goes to the front, matching the newest-first
        // refresh order.
        if ( !videos.contains( video ) ) {
            videos.add( 0, video );
            VideoDataEntity cache = new VideoDataEntity();
            cache.data = videos;
            CacheHelper.saveStringCache( tag, gson.toJson( cache, videoDataType ), activity );
        }
    }
    public void removeFavorite( VideoEntity video ) {
        // A video that is not present causes neither a change nor a write.
        if ( videos.contains( video ) ) {
            videos.remove( video );
            VideoDataEntity cache = new VideoDataEntity();
            cache.data = videos;
            CacheHelper.saveStringCache( tag, gson.toJson( cache, videoDataType ), activity );
        }
    }
}
