/*
 * Shows media entities as thumbnail cells with an optional date line, using the same
 * reuse-or-inflate, bind, then fade sequence as a list row. The constructor swaps in the
 * application context for both the superclass and the inflater. The private getView sets the
 * shared viewHolder field, which getView then passes to setViewItems. The fade is applied only on
 * API 11 and later.
 */
package com.obriza.SexyGirls.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Handler.ImageCacheHelper;
import com.obriza.Obriza.Handler.MediaArrayAdapter;
import com.obriza.Obriza.Model.MediaEntity;
import com.obriza.SexyGirls.R;

public class ImageArrayAdapter extends MediaArrayAdapter
{
	private Context context = null;
	private int textViewResourceId = 0;
	/**
	 * Holds the holder of the row last handled by the private getView, and is replaced on every
	 * call, so it is valid only within one getView.
	 */
	private ImageArrayViewHolder viewHolder = null;

	/**
	 * Keeps the application context: the retained fragments keep this adapter past their
	 * activity.
	 */
	public ImageArrayAdapter (Context context, int textViewResourceId)
	{
		super(context.getApplicationContext(), textViewResourceId);
		this.textViewResourceId = textViewResourceId;
		this.context = context.getApplicationContext();
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View v = getView(convertView, parent);
		setViewItems(v, viewHolder, position, parent);
		setAnimation(v);

		return v;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setAnimation (View v)
	{
		// On platforms before API 11 cells get no animation and appear at once; from API 11 on
		// they fade in over 500 ms after a 250 ms delay.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setInterpolator(new DecelerateInterpolator());
			fadeIn.setStartOffset(250);
			fadeIn.setDuration(500);
			v.startAnimation(fadeIn);
		}
	}

	private View getView (View convertView, ViewGroup parent)
	{
		View v = convertView;

		// Inflates a new cell and caches its views when nothing is recycled; otherwise reuses the
		// holder stored in the recycled view's tag.
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(textViewResourceId, parent, false);
			viewHolder = new ImageArrayViewHolder();
			viewHolder.thumbnail = (ImageView) v.findViewById(R.id.imgThumbnail);
			viewHolder.date = (TextView) v.findViewById(R.id.txtDate);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ImageArrayViewHolder) v.getTag();
		}

		return v;
	}

	private void setViewItems (View v, ImageArrayViewHolder viewHolder, int position, ViewGroup parent)
	{
		MediaEntity mediaEntity = getItem(position);
		if (mediaEntity != null)
		{
			// The thumbnail image comes from the entity's source URL.
			ImageCacheHelper.setImage(v.getContext(), mediaEntity.getSourceUrl(), R.drawable.device_access_camera,
					viewHolder.thumbnail, true);

			// findViewById returns null when the inflated layout has no txtDate view, so such
			// layouts skip the date instead of failing.
			if (viewHolder.date != null)
			{
				viewHolder.date.setText(mediaEntity.getRelativeTime());
			}
		}
	}

	static class ImageArrayViewHolder
	{
		ImageView thumbnail;
		TextView date;
	}

}
