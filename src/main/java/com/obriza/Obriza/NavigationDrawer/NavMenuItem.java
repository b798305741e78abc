/*
 * A drawer row that can be chosen. It is built only through create and carries an icon and an
 * optional action bar label.
 */
package com.obriza.Obriza.NavigationDrawer;

/**
 * A page entry with its icon; when chosen it may put its action bar label in the title.
 */
public class NavMenuItem implements NavDrawerItem {

    /**
     * Also serves as this row's view type in NavDrawerAdapter, so it must stay below that
     * adapter's view type count of 2.
     */
    public static final int ITEM_TYPE = 1;
    private int id;
    private String label;
    /**
     * create leaves this null. When updateActionBarTitle is true, the activity puts this label in
     * the title on selection, so an unset label gives a null title.
     */
    private String actionBarLabel;
    private int icon;
    private boolean updateActionBarTitle;

    private NavMenuItem() {
    }

    public static NavMenuItem create(int id, String label, int icon, boolean updateActionBarTitle) {
        NavMenuItem item = new NavMenuItem();
        item.id = id;
        item.label = label;
        item.icon = icon;
        item.updateActionBarTitle = updateActionBarTitle;
        return item;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getActionBarLabel() {
        return actionBarLabel;
    }

    public void setActionBarLabel(String actionBarLabel) {
        this.actionBarLabel = actionBarLabel;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }

    public void setUpdateActionBarTitle(boolean updateActionBarTitle) {
        this.updateActionBarTitle = updateActionBarTitle;
    }
}
