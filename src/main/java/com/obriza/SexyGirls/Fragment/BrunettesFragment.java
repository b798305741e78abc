/*
 * Shows the brunettes image feed in a grid, with a refresh menu action and a loading spinner.
 * onActivityCreated first looks up the views, then attaches the retained adapter, then builds an
 * ImageCacheHandler for BRUNETTES_FEED inside a MediaASyncHandler, and only then calls firstLoad,
 * so aSyncHandler exists before any load or resume uses it. Through the MediaFragment methods the
 * handler can toggle the refresh action view and spinner and set a flag shared across instances.
 * Loads are started on activity creation, on resume and on refresh.
 */
package com.obriza.SexyGirls.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Handler.AnimateHelper;
import com.obriza.Obriza.Handler.MediaASyncHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.obriza.SexyGirls.Adapter.ImageArrayAdapter;
import com.obriza.SexyGirls.Helper.CacheNamespace;
import com.obriza.SexyGirls.Helper.OpenImageClickListener;
import com.obriza.SexyGirls.Helper.Sources;
import com.obriza.SexyGirls.R;

public class BrunettesFragment extends Fragment implements MediaFragment
{
	private MediaASyncHandler aSyncHandler;
	private GridView listView;
	private ImageArrayAdapter adapter;
	private Menu optionsMenu;
	private TextView spinText;
	private ImageView spinImage;

	public BrunettesFragment ()
	{
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Because the instance is retained, the adapter field outlives the activity, which is why
		// the adapter keeps the application context.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_brunettes, container, false);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setRetainInstance(true);

		initItems();
		initAdapterView();
		initASync();

		// onResume calls firstLoad again, so a fresh start invokes it twice in a row.
		aSyncHandler.firstLoad();
	}

	private void initItems ()
	{
		// These lookups go through the activity, so the ids must not clash with views elsewhere in
		// that activity.
		listView = (GridView) getActivity().findViewById(R.id.fragment_brunettes_list_view);
		spinText = (TextView) getActivity().findViewById(R.id.fragment_brunettes_spin_text);
		spinImage = (ImageView) getActivity().findViewById(R.id.fragment_brunettes_spinner);
	}

	private void initAdapterView ()
	{
		listView.setOnItemClickListener(new OpenImageClickListener(getActivity(), CacheNamespace.BRUNETTES_FEED));

		// The adapter is created once and reused after recreation. The listener and handler are
		// always rebuilt because they are given the current activity.
		if (adapter == null)
		{
			adapter = new ImageArrayAdapter(getActivity(), R.layout.list_item_image_2);
		}
		listView.setAdapter(adapter);
	}

	private void initASync ()
	{
		// The filter clause matches the blondes fragment except for the id inside strpos.
		// Sources.getSources() supplies the sources to the data handler.
		ImageCacheHandler handler =
				new ImageCacheHandler(getActivity(), CacheNamespace.BRUNETTES_FEED, new ImageDataHandler(null,
						" AND strpos(aid,'1377146222507752_1073741832') =0 ORDER BY created DESC",
						Sources.getSources()), this);
		aSyncHandler = new MediaASyncHandler(handler, adapter, listView, this);
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
	{
		// The menu is stored so the refresh item can be found when loading state changes; before
		// this runs, optionsMenu is null.
		optionsMenu = menu;
		inflater.inflate(R.menu.brunettes_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.brunettes_refresh:
			aSyncHandler.firstLoad();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setRefreshActionButtonState (boolean refreshing)
	{
		if (optionsMenu == null)
		{
			return;
		}
		final MenuItem refreshItem = optionsMenu.findItem(R.id.brunettes_refresh);
		if (refreshItem != null)
		{
			if (refreshing)
			{
				// While refreshing, the refresh item shows the progress layout in place of its
				// icon; null restores the icon.
				MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_refresh_progress);
			}
			else
			{
				MenuItemCompat.setActionView(refreshItem, null);
			}
		}
	}

	@Override
	public void setLoadingIndicatorState (boolean refreshing)
	{
		// This ignores calls made before initItems has found the views.
		if (spinText == null || spinImage == null)
		{
			return;
		}
		if (refreshing)
		{
			turnDialogOn();
		}
		else
		{
			turnDialogOff();
		}
	}

	private void turnDialogOn ()
	{
		AnimateHelper.animateSpinner(spinImage);
		spinText.setText(getResources().getString(com.obriza.Obriza.R.string.loading));
		spinText.setVisibility(View.VISIBLE);
		spinImage.setVisibility(View.VISIBLE);

		// The grid stays invisible, but keeps its layout space, until turnDialogOff runs.
		listView.setVisibility(View.INVISIBLE);
	}

	private void turnDialogOff ()
	{
		spinText.setVisibility(View.INVISIBLE);
		spinImage.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * As a static field, the flag is shared by all BrunettesFragment instances and outlives any
	 * one of them.
	 */
	private static boolean initialized;

	@Override
	public void setInitialized (boolean initialized)
	{
		BrunettesFragment.initialized = initialized;
	}

	@Override
	public boolean getInitialized ()
	{
		return BrunettesFragment.initialized;
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// A load is started again each time the fragment resumes.
		aSyncHandler.firstLoad();
	}

}
