/*
 * Gson wrapper for an image feed response; isEmpty treats a missing data array the same as an
 * empty one.
 */
package com.obriza.Obriza.Extensions.Facebook.Model;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class ImageDataEntity {

    @SerializedName("data")
    public Collection<ImageEntity> data;


    public boolean isEmpty(){
        return data == null || data.size() <= 0;
    }
}
