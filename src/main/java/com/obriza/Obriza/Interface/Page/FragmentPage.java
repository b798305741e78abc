package com.obriza.Obriza.Interface.Page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obriza.Obriza.Activity.MainActivity;
import com.obriza.Obriza.R;

/**
 * Page shown by replacing the main content frame with its fragment.
 */
public class FragmentPage extends DefaultPage implements Page {
	private Fragment fragment;

	public FragmentPage(String title, int icon, Fragment fragment) {
		super(title, icon);

		this.fragment = fragment;
	}

	@Override
	public boolean isFragment() {
		return true;
	}

	@Override
	public void runPage(Context mainActivity) {
		// Requires the context to be a MainActivity, otherwise the cast throws.
		FragmentManager fragmentManager = ((MainActivity) mainActivity)
				.getSupportFragmentManager();
		// The title doubles as the fragment tag, so fragment page titles must be distinct or one
		// page reuses another's fragment.
		Fragment frag = fragmentManager.findFragmentByTag(getTitle());
		if (frag == null) {
			frag = fragment;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction()
				.replace(R.id.content_frame, frag, getTitle());
		// The first page is not put on the back stack, so back from it leaves. The entry keeps
		// the title shown before this page, which back brings back with the page.
		if (fragmentManager.findFragmentById(R.id.content_frame) != null) {
			transaction.addToBackStack(null).setBreadCrumbTitle(((MainActivity) mainActivity).getTitle());
		}
		transaction.commit();
	}
}
