/*
 * Draws each drawer row by its type: a menu item gets a label and an icon, and any other type gets
 * a section label. It reports two view types and each item's own type, so ListView only hands back
 * a recycled view of the same type as the row being filled.
 */
package com.obriza.Obriza.NavigationDrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.R;

/**
 * Shows sections and menu items in their own layouts; a layout of 0 means none was configured,
 * and the framework's own navdrawer_item or navdrawer_section is used.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {
    private LayoutInflater inflater;
    private int navDrawerItem;
    private int navDrawerSection;

    public NavDrawerAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
        // The layout given to the superclass also serves as the menu item layout until
        // setNavDrawerItem replaces it.
        super(context, textViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.navDrawerItem = textViewResourceId;
    }

    public void setNavDrawerSection(int navDrawerSection) {
        this.navDrawerSection = navDrawerSection;
    }

    public void setNavDrawerItem(int navDrawerItem) {
        this.navDrawerItem = navDrawerItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = getItem(position);
        if (item.getType() == NavMenuItem.ITEM_TYPE) {
            // A recycled view is filled as it is, so whichever item layout is used must contain
            // navmenuitem_label and navmenuitem_icon.
            View view = convertView != null ? convertView : inflater.inflate(
                    navDrawerItem != 0 ? navDrawerItem : R.layout.navdrawer_item, parent, false);
            ((TextView) view.findViewById(R.id.navmenuitem_label)).setText(item.getLabel());
            ((ImageView) view.findViewById(R.id.navmenuitem_icon)).setImageResource(((NavMenuItem) item).getIcon());
            return view;
        }
        View view = convertView != null ? convertView : inflater.inflate(
                navDrawerSection != 0 ? navDrawerSection : R.layout.navdrawer_section, parent, false);
        ((TextView) view.findViewById(R.id.navmenusection_label)).setText(item.getLabel());
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the two type values, SECTION_TYPE 0 and ITEM_TYPE 1, which ListView requires to
        // lie below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Sections return false here, so the list treats them as not clickable.
        return getItem(position).isEnabled();
    }
}
