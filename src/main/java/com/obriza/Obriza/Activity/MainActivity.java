/*
 * Runs the main screen on top of the navigation drawer base class. It supplies the drawer
 * configuration, then sets up the action bar, optional ads and the first page. Drawer items and
 * page changes both go through the pages handler in the inherited app settings. Leaving takes two
 * back presses within two seconds, tracked by a flag that onBackPressed and a delayed Runnable
 * share.
 */
package com.obriza.Obriza.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obriza.Obriza.NavigationDrawer.AbstractNavDrawerActivity;
import com.obriza.Obriza.NavigationDrawer.NavDrawerActivityConfiguration;
import com.obriza.Obriza.NavigationDrawer.NavDrawerAdapter;
import com.obriza.Obriza.R;

public class MainActivity extends AbstractNavDrawerActivity {
	
	/**
	 * Set by a first back press and cleared two seconds later; while it is true, the next back
	 * press takes the default path.
	 */
	boolean doubleBackToExitPressedOnce;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initialize();
	}

	private void initialize() {
		initActionBar();
		initAdView();
		initMainFragment();
	}
	
	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// A resource id of 0 means nothing is configured, so the default icon and title are kept.
		if ( app.getResourceActionBarIcon() != 0 ) {
			actionBar.setIcon( app.getResourceActionBarIcon() );
		}
		if ( app.getResourceAppName() != 0 ) {
			actionBar.setTitle( app.getResourceAppName() );
			// The activity title is set as well so it matches the action bar; onBackPressed later
			// replaces it with back stack breadcrumb titles.
			this.setTitle( app.getResourceAppName() );
		}
	}
	
	private void initAdView() {
        // The configured ad layout is inflated without a parent and appended to the adViewInclude
        // container; an id of 0 skips this.
        if ( app.getResourceAdsLayout() != 0 ) {
			LinearLayout ad = (LinearLayout) findViewById( R.id.adViewInclude );
			ad.addView( getLayoutInflater().inflate( app.getResourceAdsLayout(), null ) );
        }
        if ( app.getAdsLoader() != null ) {
            // The loader receives the activity before initialize is called, and this order must be
            // kept.
            app.getAdsLoader().setActivity( this );
			app.getAdsLoader().initialize();
        }
	}

    public void initMainFragment() {
        // Hands this activity to the pages handler, which shows the main page.
        app.getPagesHandler().runMainPage( this );
    }
	
	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
		// Layout and view ids come from this app's resources, while the background, items and item
		// and section layouts come from the app settings. The same item list is given to both the
		// configuration and the adapter.
		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
		navDrawerActivityConfiguration.setMainLayout( R.layout.main );
		navDrawerActivityConfiguration.setDrawerLayoutId( R.id.drawer_layout );
		navDrawerActivityConfiguration.setLeftDrawerId( R.id.left_drawer );
		navDrawerActivityConfiguration.setLeftDrawerBackground( app.getResourceNavBackground() );
		navDrawerActivityConfiguration.setNavItems( app.getPagesHandler().getNavDrawerItems() );
		navDrawerActivityConfiguration.setDrawerTitle( getResources().getString( R.string.menu ) );
		navDrawerActivityConfiguration.setDrawerShadow( R.drawable.drawer_shadow );
		navDrawerActivityConfiguration.setDrawerOpenDesc( R.string.drawer_open );
		navDrawerActivityConfiguration.setDrawerCloseDesc( R.string.drawer_close );
		
		NavDrawerAdapter adapter = new NavDrawerAdapter( this, app.getResourceNavItem(), app.getPagesHandler().getNavDrawerItems() );
		adapter.setNavDrawerSection( app.getResourceNavSection() );
		adapter.setNavDrawerItem( app.getResourceNavItem() );
		navDrawerActivityConfiguration.setBaseAdapter( adapter );
		
		return navDrawerActivityConfiguration;
	}
	
	@Override
	protected void onNavItemSelected( int id ) {
        // The drawer item id is passed unchanged to the pages handler.
        app.getPagesHandler().onPageSelected( id );
	}
	
	@Override
	public void onBackPressed() {
		// On a second press within the window, the title is first set from the top back stack
		// entry's breadcrumb, then default handling pops that entry. For example, with 3 entries
		// the title comes from entry 2.
		if ( doubleBackToExitPressedOnce ) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			int entries = fragmentManager.getBackStackEntryCount();
			if ( entries > 0 ) {
				setTitle( fragmentManager.getBackStackEntryAt( entries - 1 ).getBreadCrumbTitle() );
			}
			super.onBackPressed();
		} else {
			// A first press only arms the flag and shows a toast; nothing is popped or closed.
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText( this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
	
			// Clears the flag after 2000 ms, so a press more than two seconds later counts as a
			// first press again.
			new Handler().postDelayed( new Runnable() {
	            @Override
	            public void run() {
	            	doubleBackToExitPressedOnce = false;
	            }
	        }, 2000 );
		}
	}
}
