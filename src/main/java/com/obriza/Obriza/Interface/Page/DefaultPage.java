/*
 * Base menu page holding a title, an icon, an item id and an updateTitle flag that starts true.
 * Subclasses override runPage and isFragment to act when the page is chosen.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.Context;

public class DefaultPage implements Page {

	private boolean updateTitle;
	private String title;
	private String actionBarTitle;
	private int icon;
	/**
	 * Stays 0 until a caller assigns it through setItemId.
	 */
	private int itemId;

	public DefaultPage(String title, int icon) {
		this.updateTitle = true;
		this.icon = icon;
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getActionBarTitle() {
		// When no action-bar title was set, the page title is used and stored in the field, so
		// later calls return it directly.
		if (actionBarTitle == null) {
			actionBarTitle = title;
		}
		return actionBarTitle;
	}

	public void setActionBarTitle(String actionBarTitle) {
		this.actionBarTitle = actionBarTitle;
	}

	@Override
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	@Override
	public int getItemId() {
		return itemId;
	}

	@Override
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setUpdateTitle(boolean updateTitle) {
		this.updateTitle = updateTitle;
	}

	@Override
	public boolean isUpdateTitle() {
		return updateTitle;
	}

	@Override
	public boolean isFragment() {
		return false;
	}

	@Override
	public void runPage(Context mainActivity) {
	}
}
