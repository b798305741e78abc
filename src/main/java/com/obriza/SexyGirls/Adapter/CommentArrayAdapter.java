/*
 * Binds comment entities into list rows. For each position, getView first calls the private
 * getView to reuse or inflate a row, then fills that row's name, text, likes, avatar and date from
 * the item, then starts a fade-in. The private getView leaves the row's holder in the viewHolder
 * field, and setViewItems is handed that field, so the two calls must stay in this order within
 * one call. addAllComments appends a batch, using the bulk add where the platform has it and
 * single adds otherwise.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Extensions.Facebook.Model.CommentEntity;
import com.obriza.Obriza.Handler.ImageCacheHelper;
import com.obriza.SexyGirls.R;

import java.util.Collection;

public class CommentArrayAdapter extends ArrayAdapter<CommentEntity>
{
	private Context context = null;
	private int textViewResourceId = 0;
	/**
	 * Holds the holder of whichever row last went through the private getView. It is overwritten
	 * on every call, so it only refers to the current row between that call and setViewItems.
	 */
	private CommentArrayViewHolder viewHolder = null;

	public CommentArrayAdapter (Context context, int textViewResourceId)
	{
		super(context, textViewResourceId);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View v = getView(convertView, parent);

		setViewItems(v, viewHolder, position, parent);
		setAnimation(v);

		return v;
	}

	/**
	 * Fades the row from transparent to opaque after a 250 ms delay, over 500 ms, so the row is
	 * fully shown 750 ms after it is bound. This runs on every bind, including rows recycled while
	 * scrolling.
	 */
	private void setAnimation (View v)
	{
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setStartOffset(250);
		fadeIn.setDuration(500);

		v.startAnimation(fadeIn);
	}

	private View getView (View convertView, ViewGroup parent)
	{
		View v = convertView;

		// A null convertView means no recycled row is available, so a row is inflated and its
		// child views are cached in a new holder stored as the tag. Otherwise the tag set here
		// earlier is read back, which assumes convertView was made by this adapter.
		if (v == null)
		{
			viewHolder = new CommentArrayViewHolder();
			v = LayoutInflater.from(context).inflate(textViewResourceId, parent, false);
			viewHolder.username = (TextView) v.findViewById(R.id.txtUsername);
			viewHolder.avatar = (ImageView) v.findViewById(R.id.avatar);
			viewHolder.date = (TextView) v.findViewById(R.id.txtDate);
			viewHolder.text = (TextView) v.findViewById(R.id.txtText);
			viewHolder.likes = (TextView) v.findViewById(R.id.txtLikes);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CommentArrayViewHolder) v.getTag();
		}

		return v;
	}

	private void setViewItems (View v, CommentArrayViewHolder viewHolder, int position, ViewGroup parent)
	{
		CommentEntity entity = getItem(position);
		// A null item leaves a recycled row showing whatever it was last bound to.
		if (entity != null)
		{
			viewHolder.username.setText(entity.getName());
			viewHolder.text.setText(entity.getText());
			// The count is shown with a fixed suffix, e.g. 3 becomes "3 likes".
			viewHolder.likes.setText(entity.getLikes() + " likes");
			ImageCacheHelper.setImage(v.getContext(), entity.getAvatar(), R.drawable.device_access_camera,
					viewHolder.avatar, true);
			viewHolder.date.setText(entity.getRelativeTime());
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void addAllComments (Collection<CommentEntity> entities)
	{
		if (entities != null)
		{
			// ArrayAdapter.addAll exists only from API 11 on, so earlier platforms add the
			// entities one at a time. A null collection adds nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				this.addAll(entities);
			}
			else
			{
				for (CommentEntity entity : entities)
				{
					this.add(entity);
				}
			}
		}
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row skips the findViewById
	 * lookups.
	 */
	private static class CommentArrayViewHolder
	{
		TextView username;
		TextView date;
		TextView text;
		TextView likes;
		ImageView avatar;
	}
}
