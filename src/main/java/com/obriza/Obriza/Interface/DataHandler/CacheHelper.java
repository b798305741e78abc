/*
 * Static helpers that store strings and longs in the app's default SharedPreferences, and whole
 * strings as files in the context's cache directory, each keyed by a title. Getters return null
 * when the key or file is absent, so callers can tell a value that was never stored from a stored
 * one.
 */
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

public class CacheHelper {
	public static void saveStringSharedPreference(String title, String text,
			Context context) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(title, text);
		// commit() writes to storage on the calling thread before returning; its success flag is
		// not checked.
		editor.commit();
	}

	public static String getStringSharedPreference(String title,
			Context context) {
		String text = null;
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The contains() check makes a missing key return null rather than a default value.
		if (sharedPrefs.contains(title)) {
			text = sharedPrefs.getString(title, null);
		}

		return text;
	}

	public static void saveStringCache(String title, String text, Context context) {
		FileOutputStream os = null;
		// getBytes() uses the platform default charset, and getStringCache decodes with the same
		// default, so a save followed by a read gives back the same text.
		byte[] jsonBytes = text.getBytes();
		File cacheDirectory = context.getCacheDir();
		File cacheFile = new File(cacheDirectory, title);
		try {
			// Opening a FileOutputStream truncates any existing file with this title, so each save
			// replaces the previous cache.
			os = new FileOutputStream(cacheFile);
		} catch (FileNotFoundException e) {
			Log.e("File not found", "File not found to write: " + title);
			return;
		}

		try {
			os.write(jsonBytes);
		} catch (IOException e) {
			Log.e("Write failed", "Write failed");
			// A partly written file would later be read as a whole cache.
			cacheFile.delete();
		} finally {
			// Runs whether or not the write succeeded, so the stream is closed on both paths.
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
		File cacheFile = new File(cacheDirectory, title);
		if (!cacheFile.exists()) {
			return null;
		} else {
			// The buffer size comes from the file length cast to int; a 2,048-byte file gives a
			// 2,048-byte buffer that readFully must fill.
			jsonBytes = new byte[(int) cacheFile.length()];
			try {
				is = new FileInputStream(cacheFile);
			} catch (FileNotFoundException e) {
				Log.e("File not found", "File not found to write: " + title);
				return null;
			}

			try {
				// readFully throws EOFException, an IOException, if the file has fewer bytes than
				// the buffer, so the method returns null instead of partly filled data.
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

	public static void saveLongSharedPreference(String title, Long value,
			Context context) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(title, value);
		editor.commit();
	}

	public static Long getLongSharedPreference(String title, Context context) {
		Long value = null;
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// getLong's default of 0 is never returned for a missing key, because that case skips the
		// read and returns null.
		if (sharedPrefs.contains(title)) {
			value = sharedPrefs.getLong(title, 0);
		}

		return value;
	}
}
