/*
 * Keeps the user's favorite image entries as a JSON list under the cache tag. saveFavorite and
 * removeFavorite change the list and write it straight back. Once a day, updateData fetches fresh
 * data for the favorite ids from the data handler. firstLoadData must run first, because it sets
 * the media list every other method reads, creating an empty one when nothing is cached.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Cache;

import android.app.Activity;

import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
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

public class ImageFavoritesCacheHandler extends CacheHandler {

    protected List<ImageEntity> media;
    /**
     * Upper limit on the number of entries the refresh fetch requests.
     */
    private final int downloadAmount = 5000;
    private Gson gson = new Gson();
    private Type dataType = new TypeToken<ImageDataEntity>(){}.getType();

    public ImageFavoritesCacheHandler( DataHandler dataHandler, Activity activity, String cacheTag ) {
        super(activity, cacheTag, dataHandler );
    }

    /**
     * Narrows the data handler's query to the ids of the current favorites, newest first. The
     * result then replaces media and the cache, and the time is stored.
     */
    private void downloadData() {
        ((ImageDataHandler) dataHandler).setQUERY_END( " AND object_id IN " + SourcesHelper.getMediaIds((List) media) + " ORDER BY created DESC" );
        ImageDataEntity data = gson.fromJson( dataHandler.getNextFeed( null, null, null, null, downloadAmount ), dataType );
        media = (List<ImageEntity>) data.data;

        CacheHelper.saveStringCache( tag, gson.toJson( data, dataType ), activity );
        CacheHelper.saveLongSharedPreference( tag, TimeHelper.getCurrentTime(), activity );
    }

    @Override
    public boolean firstLoadData() {
        boolean autoUpdate = false;
        String jsonCached = CacheHelper.getStringCache( tag, activity );
        // Returns true when favorites were cached; otherwise starts with an empty list and returns
        // false.
        if ( jsonCached != null ) {
            ImageDataEntity cachedData = gson.fromJson( jsonCached, dataType );
            media = (List<ImageEntity>) cachedData.data;
            autoUpdate = true;
        } else {
            media = new ArrayList<>();
        }
        return autoUpdate;
    }

    @Override
    public boolean updateData() {
        Long lastBigUpdateTime = CacheHelper.getLongSharedPreference( tag, activity );
        // Refreshes when no time was ever stored (null or 0; saveFavorite stores no time) or when
        // over a day has passed. The null test comes first because comparing with 0 unboxes the
        // Long. The method always returns false.
        if ( lastBigUpdateTime == null || lastBigUpdateTime == 0l || TimeHelper.timePassed( lastBigUpdateTime ) >  TimeHelper.getDays( 1 ) ) {
            downloadData();
        }
        return false;
    }

    @Override
    public List<MediaEntity> getData() {
        return (List) media;
    }

    public boolean isFavorite( ImageEntity entity ) {
        // Matching relies on how ImageEntity defines equals.
        return media.contains( entity );
    }
    public void saveFavorite( ImageEntity entity ) {
        // A duplicate is ignored; a new favorite goes to the front, matching the newest-first
        // order of the refresh query.
        if ( !media.contains( entity ) ) {
            media.add( 0, entity );
            ImageDataEntity cache = new ImageDataEntity();
            cache.data = media;
            CacheHelper.saveStringCache( tag, gson.toJson( cache, dataType ), activity );
        }
    }
    public void removeFavorite( ImageEntity entity ) {
        // An entry that is not present causes neither a change nor a write.
        if ( media.contains( entity ) ) {
            media.remove( entity );
            ImageDataEntity cache = new ImageDataEntity();
            cache.data = media;
            CacheHelper.saveStringCache( tag, gson.toJson( cache, dataType ), activity );
        }
    }
}
