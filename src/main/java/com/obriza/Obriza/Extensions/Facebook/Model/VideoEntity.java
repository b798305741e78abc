/*
 * Gson model for one video row, mapped from the FQL video columns and exposed through the
 * MediaEntity accessors. equals compares only the class and the vid, so rows with the same id
 * count as equal. favorite is not among the queried columns and changes only through setFavorite.
 */
package com.obriza.Obriza.Extensions.Facebook.Model;

import com.obriza.Obriza.Model.MediaEntity;
import com.google.gson.annotations.SerializedName;

public class VideoEntity extends MediaEntity {

    @SerializedName("vid")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("src_hq")
    private String sourceUrl;
    @SerializedName("thumbnail_link")
    private String thumbnailUrl;
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("description")
    private String description;
    @SerializedName("link")
    private String permalink;

    private boolean favorite;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        // A null or empty title falls back to the description, so an empty title with description
        // "Match" gives "Match". VideoDataFilterHelper removes duplicates by this value.
        return (title != null && !title.isEmpty())? title : description;
    }

    @Override
    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String getThumbnail() {
        // Every "_t" in the link becomes "_b", so "x_t.jpg" becomes "x_b.jpg". The thumbnail link
        // must be non-null here.
        return thumbnailUrl.replace("_t", "_b");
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

        VideoEntity that = (VideoEntity) o;

        // Two videos with the same vid are equal, even if their other fields differ.
        if (id != that.id) return false;

        return true;
    }
}
