/*
 * Supplies feed data as a String, filtered by id, time window, search term and limit.
 */
package com.obriza.Obriza.Interface.DataHandler;

public interface DataHandler {
	public String getNextFeed(Long id, Long createdAfter, Long createdBefore,
			String searchTerm, Integer limit);
}
