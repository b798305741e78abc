package com.obriza.Obriza.Interface.DataHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers over the default SharedPreferences and files in the app cache directory, keyed by
 * title.
 */
public class CacheHelper {
	/**
	 * commit writes synchronously, so a read right after this call sees the new value.
	 */
	public static void saveStringSharedPreference(String title, String text,
			Context context) {
		SharedPreferences shardPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = shardPrefs.edit();
		editor.putString(title, text);
		editor.commit();
	}

	/**
	 * Returns null when the key is absent, so a missing entry is distinguishable from a stored
	 * value.
	 */
	public static String getStringSharedPreference(String title,
			Context context) {
		String text = null;
		SharedPreferences shardPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (shardPrefs.contains(title)) {
			text = shardPrefs.getString(title, null);
		}

		return text;
	}

	/**
	 * Overwrites any file of the same name in the cache directory. Bytes use the platform default
	 * charset, and getStringCache decodes with the same default, so the two must stay paired.
	 */
	public static void saveStringCache(String title, String text, Context context) {
		FileOutputStream os = null;
		byte[] jsonBytes = text.getBytes();
		File cacheDirectory = context.getCacheDir();
		File tmpFile = new File(cacheDirectory, title);
		try {
			os = new FileOutputStream(tmpFile);
		} catch (FileNotFoundException e) {
			Log.e("File not found", "File not found to write: " + title);
			return;
		}

		try {
			os.write(jsonBytes);
		} catch (IOException e) {
			Log.e("Write failed", "Write failed");
			// A partly written file would later be read as a whole cache.
			tmpFile.delete();
		} finally {
			try {
				os.flush();
				os.close();
			} catch (IOException e) {
				Log.e("Flush closed failed", "Flush closed failed");
			}
		}
	}

	/**
	 * Returns null when no cache file exists or it cannot be read whole; otherwise the buffer is
	 * sized to the file length.
	 */
	public static String getStringCache(String title, Context context) {
		FileInputStream is = null;
		byte[] jsonBytes;
		File cacheDirectory = context.getCacheDir();
		File tmpFile = new File(cacheDirectory, title);
		if (!tmpFile.exists()) {
			return null;
		} else {
			jsonBytes = new byte[(int) tmpFile.length()];
			try {
				is = new FileInputStream(tmpFile);
			} catch (FileNotFoundException e) {
				Log.e("File not found", "File not found to write: " + title);
				return null;
			}

			try {
				new DataInputStream(is).readFully(jsonBytes);
			} catch (IOException e) {
				Log.e("Read fail", "Read fail");
				return null;
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("Read fail", "Read fail");
				}
			}
		}

		return new String(jsonBytes);
	}

	public static void saveLongSharedPreference(String title, Long text,
			Context context) {
		SharedPreferences shardPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = shardPrefs.edit();
		editor.putLong(title, text);
		editor.commit();
	}

	/**
	 * Null means the key was never saved, so a stored 0 is not mistaken for a missing value.
	 */
	public static Long getLongSharedPreference(String title, Context context) {
		Long text = null;
		SharedPreferences shardPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		if (shardPrefs.contains(title)) {
			text = shardPrefs.getLong(title, 0);
		}

		return text;
	}
}
