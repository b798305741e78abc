/*
 * Contract for navigation menu entries: display data, an item id set by the caller, and runPage to
 * perform the entry's action.
 */
package com.obriza.Obriza.Interface.Page;

import android.content.Context;

public interface Page {
	public boolean isFragment();

	public void runPage(Context mainActivity);

	public int getItemId();

	public void setItemId(int itemId);

	public String getActionBarTitle();

	public String getTitle();

	public int getIcon();

	public boolean isUpdateTitle();
}
