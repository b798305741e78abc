/*
 * Base for cache handlers that hold an activity, a tag and a DataHandler. Each default method
 * reports no work done (false) or no data (null), so subclasses override only what they support.
 */
package com.obriza.Obriza.Interface.DataHandler;

import android.app.Activity;

import com.obriza.Obriza.Model.MediaEntity;

import java.util.List;

public abstract class CacheHandler {

	protected Activity activity;
	protected String tag;
	protected DataHandler dataHandler;

	public CacheHandler(Activity activity, String tag, DataHandler dataHandler) {
		this.activity = activity;
		this.tag = tag;
		this.dataHandler = dataHandler;
	}

	public boolean firstLoadData() {
		return false;
	}

	public boolean updateData() {
		return false;
	}

	public List<MediaEntity> getData() {
		return null;
	}
}
