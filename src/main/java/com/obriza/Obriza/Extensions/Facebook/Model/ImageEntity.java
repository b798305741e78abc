/*
 * Gson model for one photo row, exposed through the MediaEntity accessors. The caption serves as
 * both title and description, and there is no thumbnail. equals compares only the class and the
 * object id.
 */
package com.obriza.Obriza.Extensions.Facebook.Model;

import com.obriza.Obriza.Model.MediaEntity;
import com.google.gson.annotations.SerializedName;

public class ImageEntity extends MediaEntity {

    @SerializedName("object_id")
    private long id;
    @SerializedName("src_big")
    private String sourceUrl;
    @SerializedName("created")
    private long createdTime;
    @SerializedName("caption")
    private String description;
    @SerializedName("link")
    private String permalink;

    /**
     * favorite is not among the queried photo columns, so it stays false after parsing unless
     * setFavorite changes it.
     */
    private boolean favorite;


    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return getDescription();
    }

    @Override
    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String getThumbnail() {
        // Photo rows carry no thumbnail column, so this always returns null.
        return null;
    }

    @Override
    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }


    public void setId(long id) {
        this.id = id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageEntity that = (ImageEntity) o;

        // Two images with the same object id are equal, even if their other fields differ.
        if (id != that.id) return false;

        return true;
    }
}
