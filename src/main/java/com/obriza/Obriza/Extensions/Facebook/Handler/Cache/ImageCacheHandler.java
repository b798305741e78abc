/*
 * Keeps a list of image entries for a media fragment, cached as JSON under the cache tag along
 * with the time of the last full download. firstLoadData fills the list from the cache, or from
 * the data handler when nothing is cached. updateData then either downloads everything again or
 * fetches entries newer than the first one and puts them in front. The media field is shared by
 * all methods and returned by getData, so firstLoadData must run first. The fragment's initialized
 * flag, set by updateData, decides what a cached load returns.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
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

public class ImageCacheHandler extends CacheHandler {


    /**
     * Newest first: updateData reads index 0's created time to ask only for newer entries.
     */
    protected List<ImageEntity> media;
    private final int downloadAmount = 1000;
    /**
     * False by default, so the daily full download in updateData only happens after
     * setAutoReCache(true).
     */
    private boolean autoReCache = false;
    private Gson gson = new Gson();
    private Type dataType = new TypeToken<ImageDataEntity>(){}.getType();
    private MediaFragment fragment;
    public ImageCacheHandler( Activity activity, String cacheTag, DataHandler dataHandler, MediaFragment fragment ) {
        super( activity, cacheTag, dataHandler );

        this.fragment = fragment;
    }

    /**
     * The fast path downloads 100 entries at once, then a background thread downloads 1000 and
     * replaces the list and cache when it finishes. The other path blocks for the full 1000.
     */
    private void downloadData( boolean fast ) {
        if ( fast ) {
            download( 100 );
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
        // Each download replaces media and the cache outright, without merging. It stores the
        // current time, and updateData measures its one-day window from that time.
        ImageDataEntity data = gson.fromJson( dataHandler.getNextFeed( null, null, null, null, nrToDownload ), dataType );
        media = (List<ImageEntity>) data.data;

        CacheHelper.saveStringCache( tag, gson.toJson( data, dataType ), activity );
        CacheHelper.saveLongSharedPreference( tag, TimeHelper.getCurrentTime(), activity );
    }

    @Override
    public boolean firstLoadData() {
        String jsonCached = CacheHelper.getStringCache( tag, activity );
        // With no cache the data is downloaded and the method returns false.
        if ( jsonCached == null ) {
            downloadData( true );
        } else {
            ImageDataEntity cachedData = gson.fromJson( jsonCached, dataType );
            media = (List<ImageEntity>) cachedData.data;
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
        // the stored time; otherwise only newer entries are fetched.
        if ( autoReCache && TimeHelper.timePassed( lastBigUpdateTime ) > TimeHelper.getDays( 1 ) ) {
            downloadData( false );
            shouldNotify = true;
        } else {
            // Passes the first entry's created time; with no entries, the whole feed is asked for.
            ImageDataEntity newData = gson.fromJson( dataHandler.getNextFeed( null, media.isEmpty() ? null : media.get( 0 ).getCreatedTime(), null, null, downloadAmount ), dataType );
            // The fragment is marked initialized whether or not new entries arrive.
            fragment.setInitialized( true );
            if ( newData.data != null && !newData.data.isEmpty() ) {
                // New entries go in front so that index 0 stays the newest: 3 new onto 10 cached
                // gives 13, with the new ones at 0 to 2. The merged list is cached, but the
                // timestamp is left unchanged.
                media.addAll( 0, newData.data );
                newData.data = media;
                CacheHelper.saveStringCache( tag, gson.toJson( newData, dataType ), activity );
                shouldNotify = true;
            } // No more data, no need to update.
        }
        return shouldNotify;
    }

    @Override
    public List<MediaEntity> getData() {
        // The raw cast returns the same list object that this handler changes.
        return (List) media;
    }
    public void setAutoReCache( boolean autoReCache ) {
        this.autoReCache = autoReCache;
    }
}
