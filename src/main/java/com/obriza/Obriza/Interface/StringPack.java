/*
 * Holds four share and market strings as a plain bean. Each starts null and is set one at a time,
 * and the default pages read them back through the getters.
 */
package com.obriza.Obriza.Interface;

/**
 * The app's share and market strings, handed to the default pages.
 */
public class StringPack {
    private String appSubject;
    private String appText;
    private String appUrl;
    private String marketUrl;

    /**
     * No setter checks its value, so each getter gives back whatever was last set, null included.
     */
    public String getAppSubject() {
        return appSubject;
    }

    public void setAppSubject(String appSubject) {
        this.appSubject = appSubject;
    }

    public String getAppText() {
        return appText;
    }

    public void setAppText(String appText) {
        this.appText = appText;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }
}
