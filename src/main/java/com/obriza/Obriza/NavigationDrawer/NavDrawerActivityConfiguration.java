/*
 * Carries what AbstractNavDrawerActivity reads once in onCreate: the layout and view resource ids,
 * the drawer items and adapter, the drawer title and the accessibility strings. Every value goes
 * in through a setter and none is checked, so each must be set before that activity is created.
 */
package com.obriza.Obriza.NavigationDrawer;

import android.widget.BaseAdapter;

/**
 * What AbstractNavDrawerActivity builds its screen and drawer from.
 */
public class NavDrawerActivityConfiguration {
    private int mainLayout;
    private int drawerShadow;
    private int drawerLayoutId;
    private int leftDrawerId;
    /**
     * A value of 0 leaves the drawer list's own background, because AbstractNavDrawerActivity
     * skips it.
     */
    private int leftDrawerBackground;
    /**
     * Indexed by drawer list position on each click, so it must hold the same items in the same
     * order as baseAdapter.
     */
    private NavDrawerItem[] navItems;
    /**
     * Shown as the action bar title while the drawer is open.
     */
    private String drawerTitle;
    /**
     * String resource ids handed to ActionBarDrawerToggle, which uses them as the accessibility
     * descriptions for opening and closing the drawer.
     */
    private int drawerOpenDesc;
    private int drawerCloseDesc;
    private BaseAdapter baseAdapter;

    public int getMainLayout() {
        return mainLayout;
    }

    public void setMainLayout(int mainLayout) {
        this.mainLayout = mainLayout;
    }

    public int getDrawerShadow() {
        return drawerShadow;
    }

    public void setDrawerShadow(int drawerShadow) {
        this.drawerShadow = drawerShadow;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public void setDrawerLayoutId(int drawerLayoutId) {
        this.drawerLayoutId = drawerLayoutId;
    }

    public int getLeftDrawerId() {
        return leftDrawerId;
    }

    public void setLeftDrawerId(int leftDrawerId) {
        this.leftDrawerId = leftDrawerId;
    }

    public int getLeftDrawerBackground() {
        return leftDrawerBackground;
    }

    public void setLeftDrawerBackground(int leftDrawerBackground) {
        this.leftDrawerBackground = leftDrawerBackground;
    }

    public NavDrawerItem[] getNavItems() {
        return navItems;
    }

    public void setNavItems(NavDrawerItem[] navItems) {
        this.navItems = navItems;
    }

    public String getDrawerTitle() {
        return drawerTitle;
    }

    public void setDrawerTitle(String drawerTitle) {
        this.drawerTitle = drawerTitle;
    }

    public int getDrawerOpenDesc() {
        return drawerOpenDesc;
    }

    public void setDrawerOpenDesc(int drawerOpenDesc) {
        this.drawerOpenDesc = drawerOpenDesc;
    }

    public int getDrawerCloseDesc() {
        return drawerCloseDesc;
    }

    public void setDrawerCloseDesc(int drawerCloseDesc) {
        this.drawerCloseDesc = drawerCloseDesc;
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }
}
