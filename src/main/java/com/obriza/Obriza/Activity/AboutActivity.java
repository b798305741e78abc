/*
 * Shows the about screen, whose action bar icon, logo image and text all come from the app
 * settings held by the Application object. Tapping the obrizaLogo view opens a fixed web page
 * through an ACTION_VIEW intent. The action bar's up button only finishes the activity.
 */
package com.obriza.Obriza.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Interface.AppBuilder;
import com.obriza.Obriza.Interface.Main;
import com.obriza.Obriza.R;

public class AboutActivity extends ActionBarActivity implements View.OnClickListener {
	
	private AppBuilder app;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// The cast requires the manifest's Application class to be a Main. The app field must be
		// set before the icon and text lookups below.
		app = ((Main) getApplication()).getAppSettings();
		
		setContentView( R.layout.about );
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon( app.getResourceActionBarIcon() );
		actionBar.setDisplayHomeAsUpEnabled( true );
		actionBar.setTitle( R.string.about );
		
		((ImageView) findViewById( R.id.logo  )).setImageResource( app.getResourceActionBarIcon() );
		((TextView) findViewById( R.id.aboutText  )).setText( app.getAboutText() );
		
		findViewById( R.id.obrizaLogo ).setOnClickListener( this );
	}
	
	private void openUrl() {
		// ACTION_VIEW on an http Uri lets the system choose which installed app displays the page.
		Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.appmaker.example" ) );
		startActivity(browserIntent);
	}
	
	@Override
	public void onClick( View v ) {
		// The clicked view is compared by identity with a fresh lookup, so only the logo view
		// starts openUrl.
		if ( v == findViewById( R.id.obrizaLogo ) ) {
			openUrl();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		switch ( item.getItemId() ) {
        // This id arrives when the up arrow enabled in onCreate is tapped.
        case android.R.id.home:
        	finish();
        	return true;
        default:
            return super.onOptionsItemSelected( item );
        }
	}
}
