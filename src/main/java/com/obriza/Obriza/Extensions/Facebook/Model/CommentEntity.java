/*
 * Gson model for one row of either FQL query. Comment rows fill userId, text, likes and time,
 * while profile rows fill userId, name and avatar. CommentDataEntity copies the name and avatar
 * onto the comment with the same user id.
 */
package com.obriza.Obriza.Extensions.Facebook.Model;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

public class CommentEntity {

    @SerializedName("name")
    private String name;
    @SerializedName("pic_square")
    private String avatar;

    // A profile row carries the same user id as "id".
    @SerializedName(value = "fromid", alternate = {"id"})
    private long userId;
    @SerializedName("text")
    private String text;
    @SerializedName("likes")
    private int likes;
    @SerializedName("time")
    private long createdTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public long getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public int getLikes() {
        return likes;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getName() {
        return name;
    }


    public String getAvatar() {
        return avatar;
    }

    public CharSequence getRelativeTime(){
        // The stored time is in seconds, so it is multiplied by 1000 to get milliseconds (for
        // example 1000 s becomes 1000000 ms). It is then shown relative to now with a minimum
        // resolution of 0 ms.
        return DateUtils.getRelativeTimeSpanString(createdTime*1000, System.currentTimeMillis(), 0);
    }
}
