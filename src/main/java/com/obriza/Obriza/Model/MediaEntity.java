/*
 * Abstract media item whose subclasses supply an id, URLs, texts and a creation time in seconds.
 * From that time it derives a relative-time label and a cached Date.
 */
package com.obriza.Obriza.Model;

import android.text.format.DateUtils;

import java.util.Date;

public abstract class MediaEntity {

    private Date date;

    public abstract long getId();

    public abstract String getSourceUrl();

    public abstract String getThumbnail();

    public abstract String getPermalink();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract long getCreatedTime();

    public CharSequence getRelativeTime() {
        // Seconds become milliseconds, so 1,000 s becomes 1,000,000 ms. A minimum resolution of 0
        // sets no lower bound on the time unit shown.
        return DateUtils.getRelativeTimeSpanString(getCreatedTime() * 1000l,
                System.currentTimeMillis(), 0L);
    }

    public Date getDate() {
        // The Date is built on the first call and reused afterwards.
        if (date == null) {
            date = new Date(getCreatedTime() * 1000l);
        }
        return date;
    }
}
