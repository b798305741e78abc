/*
 * Builds navigation drawer entries from categories and their pages, and runs the page whose
 * assigned id matches a selected item. The constructor gives every page its id while building the
 * entries, and onPageSelected matches against those ids. runMainPage opens the first page of the
 * first category.
 */
package com.obriza.Obriza.Handler;

import android.content.Context;

import com.obriza.Obriza.Interface.Category;
import com.obriza.Obriza.Interface.Page.Page;
import com.obriza.Obriza.NavigationDrawer.NavDrawerItem;
import com.obriza.Obriza.NavigationDrawer.NavMenuItem;
import com.obriza.Obriza.NavigationDrawer.NavMenuSection;

import java.util.ArrayList;
import java.util.List;

public class PagesHandler {
    private List<Category> categories;
    private Context mainActivity;
    private NavDrawerItem[] navDrawerItems;
    
    public PagesHandler(List<Category> categories, Context mainActivity) {
        this.categories = categories;
        this.mainActivity = mainActivity;
        createNavDrawerItems();
    }

    public void runMainPage(Context context) {
        // List.get throws if there are no categories or the first one has no pages.
        Page page = categories.get(0).getPages().get(0);
        page.runPage(context);
    }

    public void onPageSelected(int itemId) {
        for (Category category :
                categories) {
            for (Page page :
                    category.getPages()) {
                if (itemId == page.getItemId()) {
                    page.runPage(mainActivity);
                    // The break leaves only the inner loop, so the outer loop keeps scanning the
                    // remaining categories.
                    break;
                }
            }
        }
    }

    private void createNavDrawerItems() {
        List<NavDrawerItem> drawerItems = new ArrayList<>();
        // Sections take ids 100, 200, 300 and so on, and pages count up from their section, so the
        // second page of the second category gets 202. Past 99 pages, a section's ids run into the
        // next section's.
        int countId = 100;
        for (Category category :
                categories) {
            //Add Section
            drawerItems.add(NavMenuSection.create(countId, category.getTitle()));
            int countPageId = 1;
            //And sections items
            for (Page page :
                    category.getPages()) {
                int itemId = countId + countPageId;
                NavMenuItem menuItem = NavMenuItem.create(itemId, page.getTitle(), page.getIcon(), true);
                menuItem.setActionBarLabel(page.getActionBarTitle());
                menuItem.setUpdateActionBarTitle(page.isUpdateTitle());
                page.setItemId(itemId);
                drawerItems.add(menuItem);
                countPageId++;
            }
            countId += 100;
        }
        navDrawerItems = new NavDrawerItem[drawerItems.size()];
        for (int i = 0; i < drawerItems.size(); i++) {
            navDrawerItems[i] = drawerItems.get(i);
        }
    }
    
    public NavDrawerItem[] getNavDrawerItems() {
        return navDrawerItems;
    }
}
