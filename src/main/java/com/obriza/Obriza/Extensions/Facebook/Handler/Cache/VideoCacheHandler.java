/*
 * Keeps a list of video entries for a media fragment, cached as JSON under the cache tag along
 * with the time of the last full download. firstLoadData fills the list from the cache or
 * downloads it. updateData either downloads everything again or fetches videos newer than the
 * first one, puts them in front and filters duplicates through VideoDataFilterHelper. The videos
 * field is shared by all methods and returned by getData, so firstLoadData has to run first. The
 * fragment's initialized flag, set by updateData, decides what a cached load returns.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Handler.Helper.VideoDataFilterHelper;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.VideoEntity;
import com.obriza.Obriza.Handler.TimeHelper;
import com.obriza.Obriza.Interface.DataHandler.CacheHandler;
import com.obriza.Obriza.Interface.DataHandler.CacheHelper;
import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.obriza.Obriza.Model.MediaEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class VideoCacheHandler extends CacheHandler {


    /**
     * Newest first: updateData reads index 0's created time.
     */
    protected List<VideoEntity> videos;
    private final int downloadAmount = 1000;
    /**
     * False by default, so the daily full download only happens after setAutoReCache(true).
     */
    private boolean autoReCache = false;
    private Gson gson = new Gson();
    private Type videoDataType = new TypeToken<VideoDataEntity>(){}.getType();
    private MediaFragment fragment;

    public VideoCacheHandler( Activity activity, String cacheTag, DataHandler dataHandler, MediaFragment fragment ) {
        super(activity, cacheTag, dataHandler );

        this.fragment = fragment;
    }

    /**
     * The fast path fetches 25 videos at once, then a background thread fetches 1000 and replaces
     * the list and cache when it finishes. The other path blocks for all 1000.
     */
    private void downloadData( boolean fast ) {
        if ( fast ) {
            download( 25 );
            new Thread( new Runnable() {
                @Override
                public void run() {
                    download( downloadAmount );
                }
            } ).start();
        } else {
            download( downloadAmount );
        }
    }
    private void download( int nrToDownload ) {
        VideoDataEntity videoData = gson.fromJson( dataHandler.getNextFeed( null, null, null, null, nrToDownload ), videoDataType );
        // Duplicates are removed before the list is kept and cached, so both hold the filtered
        // result. Each download replaces the previous list and stores the current time.
        videoData.data = VideoDataFilterHelper.filterDuplicateData( (List) videoData.data );
        videos = (List<VideoEntity>) videoData.data;

        CacheHelper.saveStringCache( tag, gson.toJson( videoData, videoDataType ), activity );
        CacheHelper.saveLongSharedPreference( tag, TimeHelper.getCurrentTime(), activity );
    }

    @Override
    public boolean firstLoadData() {
        String jsonVideos = CacheHelper.getStringCache( tag, activity );
        if ( jsonVideos == null ) {
            downloadData( true );
        } else {
            VideoDataEntity cachedVideos = gson.fromJson( jsonVideos, videoDataType );
            videos = (List<VideoEntity>) cachedVideos.data;
            // Returns true only for a cached load made before the fragment has been initialized.
            if ( !fragment.getInitialized() )
                return true;

        }
        return false;
    }

    @Override
    public boolean updateData() {
        boolean shouldNotify = false;
        Long lastBigUpdateTime = CacheHelper.getLongSharedPreference( tag, activity );
        // A full download happens when auto recache is on and more than one day has passed since
        // the stored time.
        if ( autoReCache && TimeHelper.timePassed( lastBigUpdateTime ) >  TimeHelper.getDays( 1 ) ) {
            downloadData( false );
            shouldNotify = true;
        } else {
            // Passes the first video's created time; with no videos, the whole feed is asked for.
            VideoDataEntity videoData = gson.fromJson( dataHandler.getNextFeed( null, videos.isEmpty() ? null : videos.get( 0 ).getCreatedTime(), null, null, downloadAmount ), videoDataType );
            // The fragment is marked initialized whether or not new videos arrive.
            fragment.setInitialized( true );
            if ( videoData.data != null && !videoData.data.isEmpty() ) {
                // New videos go in front, so 5 new onto 20 cached gives 25 before filtering.
                videos.addAll(0, videoData.data );
                // The filtered list is stored in videoData, and that is what gets cached; the
                // videos field is not reassigned here.
                videoData.data = VideoDataFilterHelper.filterDuplicateData( videos );
                CacheHelper.saveStringCache( tag, gson.toJson( videoData, videoDataType ), activity );
                shouldNotify = true;
            } // No more data, no need to update.
        }
        return shouldNotify;
    }

    @Override
    public List<MediaEntity> getData() {
        // The raw cast returns the same list object that this handler changes.
        return (List) videos;
    }
    public void setAutoReCache( boolean autoReCache ) {
        this.autoReCache = autoReCache;
    }
}
