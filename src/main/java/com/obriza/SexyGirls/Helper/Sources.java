/*
 * Lazily builds a one-entry source list on first use and returns it formatted by SourcesHelper.
 */
package com.obriza.SexyGirls.Helper;

import com.obriza.Obriza.Handler.SourcesHelper;
import com.obriza.Obriza.Model.Source;

import java.util.ArrayList;

public class Sources {
	private static ArrayList<Source> sources;
	/**
	 * The null check makes later calls reuse the same list.
	 */
	private static void initSources() {
		if (sources == null) {
			sources = new ArrayList<Source>();
			sources.add(new Source("Blondes, Brunettes, Reds and other wannahaves", "1377146222507752"));
		}
	}

	public static String getSources() {
		Sources.initSources();
		return SourcesHelper.getSources(sources);
	}
}
