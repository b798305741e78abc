/*
 * Opens the full-size image screen when an adapter item is tapped, casting the item to an image
 * entity and passing its id and the repository tag given at construction as intent extras keyed by
 * CacheNamespace.
 */
package com.obriza.SexyGirls.Helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obriza.Obriza.Extensions.Facebook.Model.ImageEntity;
import com.obriza.SexyGirls.Activity.ImageActivity;

//================================================================================
//click listener for viewing full size image
public class OpenImageClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Serves both as the intent context and as the launcher of the screen.
	 */
	private Activity activity;
	private String repositoryTag;

	public OpenImageClickListener(Activity activity, String repositoryTag) {
		this.activity = activity;
		this.repositoryTag = repositoryTag;
	}

	private void openImageActivity(ImageEntity imageEntity) {
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra(CacheNamespace.REPOSITORY_TAG, repositoryTag);
		intent.putExtra(CacheNamespace.IMAGE_ID, imageEntity.getId());
		activity.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Adapter items must be ImageEntity instances, otherwise the cast throws
		// ClassCastException.
		ImageEntity imageEntity = (ImageEntity) parent.getItemAtPosition(position);
		openImageActivity(imageEntity);
	}
}
