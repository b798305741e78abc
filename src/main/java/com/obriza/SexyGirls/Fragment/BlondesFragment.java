/*
 * Shows one image feed in a grid, with a refresh action in the options menu and a spinner in place
 * of the grid while loading. onActivityCreated finds the views in the activity, attaches the
 * adapter, builds a cache handler for the BLONDES_FEED namespace, and wraps it with the adapter,
 * grid and this fragment in a MediaASyncHandler before starting a load. The handler receives this
 * fragment as a MediaFragment, whose methods switch the refresh action view, show or hide the
 * spinner, and read or write the initialized flag. A load is also started on every resume and
 * whenever refresh is chosen.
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

public class BlondesFragment extends Fragment implements MediaFragment
{
	private MediaASyncHandler aSyncHandler;
	private GridView listView;
	private ImageArrayAdapter adapter;
	private Menu optionsMenu;
	private TextView spinText;
	private ImageView spinImage;

	public BlondesFragment ()
	{
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields, including the adapter and its items, across
		// activity recreation, while the views are looked up again in onActivityCreated.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_blondes, container, false);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setRetainInstance(true);

		initItems();
		initAdapterView();
		initASync();

		// onResume also calls firstLoad, so on a fresh start it is called both here and there.
		aSyncHandler.firstLoad();
	}

	private void initItems ()
	{
		// Views are found through the activity rather than the fragment's own view, so these ids
		// must be unique within the activity's whole view hierarchy.
		listView = (GridView) getActivity().findViewById(R.id.fragment_blondes_list_view);
		spinText = (TextView) getActivity().findViewById(R.id.fragment_blondes_spin_text);
		spinImage = (ImageView) getActivity().findViewById(R.id.fragment_blondes_spinner);
	}

	private void initAdapterView ()
	{
		listView.setOnItemClickListener(new OpenImageClickListener(getActivity(), CacheNamespace.BLONDES_FEED));

		// The retained adapter is reused so a recreated grid gets its existing items back. The
		// click listener and async handler are rebuilt each time because they are given the
		// current activity.
		if (adapter == null)
		{
			adapter = new ImageArrayAdapter(getActivity(), R.layout.list_item_image_2);
		}
		listView.setAdapter(adapter);
	}

	private void initASync ()
	{
		// The filter string passed to the data handler differs from the other feed fragment only
		// in the id inside strpos. It ends with an order by created, descending.
		ImageCacheHandler handler =
				new ImageCacheHandler(getActivity(), CacheNamespace.BLONDES_FEED, new ImageDataHandler(null,
						" AND strpos(aid,'1377146222507752_1073741828') =0 ORDER BY created DESC",
						Sources.getSources()), this);
		aSyncHandler = new MediaASyncHandler(handler, adapter, listView, this);
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
	{
		// The menu is kept so setRefreshActionButtonState can find the refresh item later. It
		// stays null until the menu is created, and that method checks for this.
		optionsMenu = menu;
		inflater.inflate(R.menu.blondes_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.blondes_refresh:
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
		// findItem returns null if the inflated menu has no item with this id, and in that case
		// nothing is changed.
		final MenuItem refreshItem = optionsMenu.findItem(R.id.blondes_refresh);
		if (refreshItem != null)
		{
			if (refreshing)
			{
				// Setting the progress layout as the item's action view replaces the refresh icon
				// with a spinner, and passing null brings the icon back.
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
		// The views are null until initItems has run, so calls made earlier are ignored.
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

		// The grid is made invisible rather than gone while loading, so it keeps its place in the
		// layout.
		listView.setVisibility(View.INVISIBLE);
	}

	private void turnDialogOff ()
	{
		spinText.setVisibility(View.INVISIBLE);
		spinImage.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Being static, the flag is shared by every instance of this class. It therefore carries over
	 * to a new instance in the same process.
	 */
	private static boolean initialized;

	@Override
	public void setInitialized (boolean initialized)
	{
		BlondesFragment.initialized = initialized;
	}

	@Override
	public boolean getInitialized ()
	{
		return BlondesFragment.initialized;
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// Each return to the foreground starts another load through the handler.
		aSyncHandler.firstLoad();
	}

}
