/*
 * Shows the saved favorite images in a grid, using an ImageFavoritesCacheHandler for the FAVORITES
 * namespace with a data handler given a null filter. The MediaASyncHandler is built with auto
 * update enabled and loads on activity creation and on each resume. There is no refresh action:
 * the refresh callback does nothing, and the initialized flag is never stored. When the adapter is
 * still empty after the first load call, the spinner's text view is reused to show a no-favorites
 * message.
 */
package com.obriza.SexyGirls.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageFavoritesCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Handler.AnimateHelper;
import com.obriza.Obriza.Handler.MediaASyncHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.obriza.SexyGirls.Adapter.ImageArrayAdapter;
import com.obriza.SexyGirls.Helper.CacheNamespace;
import com.obriza.SexyGirls.Helper.OpenImageClickListener;
import com.obriza.SexyGirls.Helper.Sources;
import com.obriza.SexyGirls.R;

public class FavoritesFragment extends Fragment implements MediaFragment
{
	private MediaASyncHandler aSyncHandler;
	private GridView listView;
	private ImageArrayAdapter adapter;
	private TextView spinText;
	private ImageView spinImage;

	public FavoritesFragment ()
	{
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the adapter and its favorites across activity recreation.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_favorites, container, false);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initItems();
		initAdapterView();
		initASync();

		aSyncHandler.firstLoad();
		
		// This is checked as soon as firstLoad returns, so it reflects whatever the adapter holds
		// at that moment. The message shares spinText with the loading indicator: turnDialogOn
		// overwrites it with the loading text, and turnDialogOff hides it.
		if (adapter.isEmpty())
		{
			spinText.setText(getResources().getString(R.string.no_favorites));
			spinText.setVisibility(View.VISIBLE);
		}
	}

	private void initItems ()
	{
		// The ids are looked up through the activity, so they must be unique in the activity's
		// view hierarchy.
		listView = (GridView) getActivity().findViewById(R.id.fragment_favorites_list_view);
		spinText = (TextView) getActivity().findViewById(R.id.fragment_favorites_spin_text);
		spinImage = (ImageView) getActivity().findViewById(R.id.fragment_favorites_spinner);
	}

	private void initAdapterView ()
	{
		listView.setOnItemClickListener(new OpenImageClickListener(getActivity(), CacheNamespace.FAVORITES));

		// The adapter is created once per retained instance. The listener is rebuilt each time
		// because it is given the current activity.
		if (adapter == null)
		{
			adapter = new ImageArrayAdapter(getActivity(), R.layout.list_item_image_2);
		}
		listView.setAdapter(adapter);
	}

	private void initASync ()
	{
		ImageFavoritesCacheHandler mediaCacheHandler =
				new ImageFavoritesCacheHandler(new ImageDataHandler(null, null, Sources.getSources()),
						getActivity(), CacheNamespace.FAVORITES);
		aSyncHandler =
				new MediaASyncHandler(mediaCacheHandler, adapter, listView, this);
		// Among these fragments, only this one turns on auto update for its handler.
		aSyncHandler.setAutoUpdate(true);
	}

	@Override
	public void setRefreshActionButtonState (boolean refreshing)
	{
	}

	@Override
	public void setLoadingIndicatorState (boolean refreshing)
	{
		// The views are null until initItems runs, so earlier calls are ignored.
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

		listView.setVisibility(View.INVISIBLE);
	}

	private void turnDialogOff ()
	{
		spinText.setVisibility(View.INVISIBLE);
		spinImage.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean getInitialized ()
	{
		// This always reports not initialized, and setInitialized discards the value, so the
		// handler sees this fragment as never initialized.
		return false;
	}

	@Override
	public void setInitialized (boolean initialized)
	{
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// Each resume starts a load, so favorites saved elsewhere can appear when the user returns
		// here.
		aSyncHandler.firstLoad();
	}
}
