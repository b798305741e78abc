/*
 * ArrayAdapter of MediaEntity items that adds a collection in one call. It uses addAll on
 * Honeycomb and later, and adds items one by one on older versions.
 */
package com.obriza.Obriza.Handler;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import com.obriza.Obriza.Model.MediaEntity;

import java.util.Collection;

public class MediaArrayAdapter extends ArrayAdapter<MediaEntity> {

    public MediaArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addAllMedia(Collection<MediaEntity> collection) {
        // A null collection is ignored.
        if (collection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                addAll(collection);
            } else {
                for (MediaEntity media :
                        collection) {
                    add(media);
                }
            }
        }
    }
}
