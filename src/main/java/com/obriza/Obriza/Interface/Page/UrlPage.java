/*
 * Menu page that opens its URL with an ACTION_VIEW intent from the given context, with title
 * updates turned off.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlPage extends DefaultPage implements Page {
	private String url;

	public UrlPage(String title, int icon, String url) {
		super(title, icon);

		this.url = url;
		this.setUpdateTitle(false);
	}

	@Override
	public void runPage(Context mainActivity) {
		// There is no fallback here: if no app can view the URI, the ActivityNotFoundException
		// reaches the caller.
		mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(url)));
	}
}
