/*
 * Builds a screen with a left navigation drawer from the configuration a subclass returns. Each
 * drawer click goes through selectItem to the subclass's onNavItemSelected, keyed by item id.
 * onCreate must keep its order: the app settings and pages handler first, then the configuration,
 * then the layout and the views its ids name. The drawer toggle ties the home button, the drawer's
 * opening and closing, and the action bar title together, and the lifecycle overrides keep its
 * indicator in step.
 */
package com.obriza.Obriza.NavigationDrawer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obriza.Obriza.Interface.AppBuilder;
import com.obriza.Obriza.Interface.Main;

/**
 * An activity with a left drawer built from getNavDrawerConfiguration; a chosen item is handed
 * to onNavItemSelected by its id.
 */
public abstract class AbstractNavDrawerActivity extends ActionBarActivity {

    protected AppBuilder app;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    /**
     * Kept after onCreate because selectItem indexes its items by list position, so navItems must
     * hold the adapter's rows in the same order.
     */
    private NavDrawerActivityConfiguration navConf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages handler needs this activity, and the configuration reads its drawer items.
        app = ((Main) getApplication()).getAppSettings();
        app.initPagesHandler(this);
        navConf = getNavDrawerConfiguration();

        setContentView(navConf.getMainLayout());

        // These ids are looked up in the layout just set, so setContentView must come first or
        // both lookups give null.
        mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
        mDrawerList = (ListView) findViewById(navConf.getLeftDrawerId());
        mDrawerList.setAdapter(navConf.getBaseAdapter());
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // A background of 0 means none was configured, and the list keeps its own background.
        if (navConf.getLeftDrawerBackground() != 0) {
            mDrawerList.setBackgroundResource(navConf.getLeftDrawerBackground());
        }
        mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc()) {
            // On close the title goes back to the activity's title, which setTitle keeps in step
            // with the chosen page.
            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(getTitle());
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(navConf.getDrawerTitle());
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    protected abstract void onNavItemSelected(int id);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state is restored, so the toggle's indicator matches whether the drawer
        // is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home clicks to open or close the drawer; any other item falls through
        // to the superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void selectItem(int position) {
        // An item that returns true from updateActionBarTitle must be a NavMenuItem, because it is
        // cast below to read its label; sections always return false.
        NavDrawerItem selectedItem = navConf.getNavItems()[position];
        onNavItemSelected(selectedItem.getId());
        mDrawerList.setItemChecked(position, true);
        if (selectedItem.updateActionBarTitle()) {
            setTitle(((NavMenuItem) selectedItem).getActionBarLabel());
        }
        // The drawer closes only after the subclass has acted on the choice.
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * The action bar keeps a title once one is set on it, so a new title is set there too.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getSupportActionBar().setTitle(title);
    }
}
