/*
 * Holds app configuration: the page categories, integer values for the app name, action bar icon,
 * ads layout, drawer item, section, background and about text, plus an ads loader. The
 * PagesHandler exists only after initPagesHandler is called with a Context; until then
 * getPagesHandler returns null. Setters only store values, and unset fields stay zero or null.
 */
package com.obriza.Obriza.Interface;

import android.content.Context;

import com.obriza.Obriza.Handler.PagesHandler;

import java.util.List;

public class AppBuilder {
    private int resourceAppName;
    private int resourceActionBarIcon;
    private int resourceAdsLayout;
    private int resourceNavItem;
    private int resourceNavSection; 
    private int resourceNavBackground;
    private int aboutText;
    private List<Category> categories;
    private PagesHandler pagesHandler;
    private AdsLoader adsLoader;
    
    /**
     * The list is stored, not copied, so later changes by the caller show up in getCategories and
     * in any PagesHandler built afterwards.
     */
    public AppBuilder(List<Category> categories) {
        this.categories = categories;
    }
    
    /**
     * Each call builds a new PagesHandler, which renumbers the pages' item ids and replaces the
     * previous handler.
     */
    public void initPagesHandler(Context mainActivity) {
        pagesHandler = new PagesHandler(categories, mainActivity);
    }

    public PagesHandler getPagesHandler() {
        return pagesHandler;
    }

    public int getResourceAppName() {
        return resourceAppName;
    }

    public void setResourceAppName(int resourceAppName) {
        this.resourceAppName = resourceAppName;
    }

    public int getResourceActionBarIcon() {
        return resourceActionBarIcon;
    }

    public void setResourceActionBarIcon(int resourceActionBarIcon) {
        this.resourceActionBarIcon = resourceActionBarIcon;
    }

    public int getResourceAdsLayout() {
        return resourceAdsLayout;
    }

    public void setResourceAdsLayout(int resourceAdsLayout) {
        this.resourceAdsLayout = resourceAdsLayout;
    }

    public int getResourceNavItem() {
        return resourceNavItem;
    }

    public void setResourceNavItem(int resourceNavItem) {
        this.resourceNavItem = resourceNavItem;
    }

    public int getResourceNavSection() {
        return resourceNavSection;
    }

    public void setResourceNavSection(int resourceNavSection) {
        this.resourceNavSection = resourceNavSection;
    }

    public int getResourceNavBackground() {
        return resourceNavBackground;
    }

    public void setResourceNavBackground(int resourceNavBackground) {
        this.resourceNavBackground = resourceNavBackground;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getAboutText() {
        return aboutText;
    }

    public void setAboutText(int aboutText) {
        this.aboutText = aboutText;
    }

    public AdsLoader getAdsLoader() {
        return adsLoader;
    }

    public void setAdsLoader(AdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }
}
