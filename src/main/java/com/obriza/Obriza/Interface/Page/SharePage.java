/*
 * Menu page that opens a system chooser titled "Share via" for a plain-text send intent. The
 * intent carries the subject, plus the text and URL joined by a space.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.Context;
import android.content.Intent;

public class SharePage extends DefaultPage implements Page {
	private String appUrl;
	private String appText;
	private String appSubject;

	public SharePage(String title, int icon, String appSubject,
			String appText, String appUrl) {
		super(title, icon);

		this.appSubject = appSubject;
		this.appText = appText;
		this.appUrl = appUrl;
		this.setUpdateTitle(false);
	}

	@Override
	public void runPage(Context mainActivity) {
		mainActivity.startActivity(Intent.createChooser(getDefaultShareIntent(),
				"Share via"));
	}

	private Intent getDefaultShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appSubject);
		// For example, text "Try this" and url U give the body "Try this U".
		intent.putExtra(Intent.EXTRA_TEXT, appText + " " + appUrl);
		return intent;
	}
}
