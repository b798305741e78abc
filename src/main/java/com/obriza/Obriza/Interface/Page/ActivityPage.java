/*
 * Menu page that starts the activity of the given class from the passed context, with title
 * updates turned off.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.Context;
import android.content.Intent;

public class ActivityPage extends DefaultPage implements Page {
	private Class<?> clazz;

	public ActivityPage(String title, int icon, Class<?> clazz) {
		super(title, icon);
		this.setUpdateTitle(false);
		this.clazz = clazz;
	}

	@Override
	public void runPage(Context mainActivity) {
		Intent intent = new Intent(mainActivity, clazz);
		mainActivity.startActivity(intent);
	}
}
