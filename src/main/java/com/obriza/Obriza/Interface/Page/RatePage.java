/*
 * Menu page that tries to open marketUrl in a viewing activity and, if no installed app handles
 * it, opens playUrl instead. Title updates are off.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RatePage extends DefaultPage implements Page {
	private String marketUrl;
	private String playUrl;

	public RatePage(String title, int icon, String marketUrl, String playUrl) {
		super(title, icon);

		this.marketUrl = marketUrl;
		this.playUrl = playUrl;
		this.setUpdateTitle(false);
	}

	@Override
	public void runPage(Context mainActivity) {
		// startActivity throws ActivityNotFoundException when no app resolves the first URI, which
		// triggers the fallback.
		try {
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(marketUrl)));
		} catch (ActivityNotFoundException anfe) {
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(playUrl)));
		}
	}
}
