/*
 * A drawer heading, built only through create, which the adapter draws with the section layout.
 */
package com.obriza.Obriza.NavigationDrawer;

/**
 * A section heading; it cannot be chosen.
 */
public class NavMenuSection implements NavDrawerItem {

    /**
     * Its view type in NavDrawerAdapter; 0 keeps it within the adapter's two types.
     */
    public static final int SECTION_TYPE = 0;
    private int id;
    private String label;

    private NavMenuSection() {
    }

    public static NavMenuSection create(int id, String label) {
        NavMenuSection section = new NavMenuSection();
        section.id = id;
        section.label = label;
        return section;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getType() {
        return SECTION_TYPE;
    }

    @Override
    public boolean isEnabled() {
        // Disabled, so the list doesn't pass clicks on it to the activity.
        return false;
    }

    @Override
    public boolean updateActionBarTitle() {
        return false;
    }
}
