/*
 * Defines shared key strings for intent extras and cached feeds, and maps a cache tag to the
 * string resource shown as its title.
 */
package com.obriza.SexyGirls.Helper;

import com.obriza.SexyGirls.R;

public class CacheNamespace {
	private static final String DATA_VERSION = "1"; // Change this if you want to create new cache
	/**
	 * Feed keys end in DATA_VERSION, so MAIN_FEED is "MAIN_FEED1"; FAVORITES and the extra keys
	 * have no suffix.
	 */
	public static final String
		IMAGE_URL = "IMAGE_URL",
		IMAGE_ID = "IMAGE_ID",
		REPOSITORY_TAG = "REPOSITORY_TAG",
		MAIN_FEED = "MAIN_FEED" + DATA_VERSION,
		FAVORITES = "FAVORITES",
		BRUNETTES_FEED = "BRUNETTES_FEED" + DATA_VERSION,
		BLONDES_FEED = "BLONDES_FEED" + DATA_VERSION,
		REDS_FEED = "REDS_FEED" + DATA_VERSION,
		SEARCH_FEED = "SEARCH_FEED" + DATA_VERSION,
		RANDOM_FEED = "RANDOM_FEED" + DATA_VERSION;

	/**
	 * Matches by substring: a tag containing no key falls back to R.string.image, and a null tag
	 * throws NullPointerException.
	 */
	public static int getTitle(String cacheTag) {
		int title = R.string.image;
		if (cacheTag.contains(MAIN_FEED)) {
			title = R.string.newest;
		} else if (cacheTag.contains(FAVORITES)) {
			title = R.string.favorites;
		} else if (cacheTag.contains(RANDOM_FEED)) {
			title = R.string.randoms;
		} else if (cacheTag.contains(BRUNETTES_FEED)) {
			title = R.string.brunettes;
		} else if (cacheTag.contains(BLONDES_FEED)) {
			title = R.string.blondes;
		} else if (cacheTag.contains(REDS_FEED)) {
			title = R.string.reds;
		}
		return title;
	}
}
