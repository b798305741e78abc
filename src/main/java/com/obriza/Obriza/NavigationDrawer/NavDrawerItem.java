package com.obriza.Obriza.NavigationDrawer;

/**
 * One row of the drawer: a section heading or a menu item.
 */
public interface NavDrawerItem {
    int getId();

    String getLabel();

    int getType();

    boolean isEnabled();

    boolean updateActionBarTitle();
}
