package com.obriza.Obriza.Interface.DataHandler;

/**
 * Feed source; boxed parameters let a caller pass null for any bound or limit.
 */
public interface DataHandler {
	public String getNextFeed(Long maxId, Long minId, Long newLastId,
			String feedTag, Integer limit);
}
