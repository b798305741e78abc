package com.obriza.Obriza.Extensions.Facebook.Handler.Data;

import android.net.Uri;

import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.DataHandler.DefaultDataHandler;

public class VideoDataHandler extends DefaultDataHandler implements DataHandler {

    protected static final String START_URL = "https://graph.facebook.com/fql?q=";

    protected String QUERY_START;
    protected String QUERY_END;
    protected String SOURCES;


    /**
     * Initializes a query for video that will be broken up into three parts.
     * The query will end up like so:
     * START_URL + QUERY_START + SOURCES + (id, createdAfter, createdBefore, searchTerm) + QUERY_END + (limit)
     * @param start if null, default will be used
     * @param end if null, default will be used
     * @param sources cannot be left empty
     */
    public VideoDataHandler(String start, String end, String sources) {
        if (start != null){
            QUERY_START = start;
        } else {
            QUERY_START = "SELECT vid, title, src_hq, thumbnail_link, created_time, description, link FROM video WHERE owner IN ";
        }
        if (end != null){
            QUERY_END = end;
        } else {
            QUERY_END = " ORDER BY created_time DESC";
        }

        SOURCES = sources;
    }


    @Override
    public String getNextFeed(Long id, Long createdAfter, Long createdBefore, String searchTerm, Integer limit) {
        // Same layout as the photo query, but against the video table. SOURCES goes right after
        // "owner IN ", so it needs brackets.
        String query = START_URL + QUERY_START + SOURCES;
        String firstWhere = "";
        String limitClause = "";

        // Only non-null arguments add an AND clause. For example, createdAfter 100 and limit
        // 10 give "...IN SOURCES AND created_time %3E 100 ORDER BY created_time DESC LIMIT 10".
        if (id != null){
            firstWhere += " AND vid IN " + id;
        }
        if (createdAfter != null){
            // The comparison signs are pre-escaped because the URL is not encoded later.
            firstWhere += " AND created_time %3E " + createdAfter.toString();
        }
        if (createdBefore != null){
            firstWhere += " AND created_time %3C " + createdBefore.toString();
        }
        if (searchTerm != null){
            // The search matches against title, with the trailing whitespace of the term removed
            // first; its quotes and backslashes are escaped and it is URL-encoded.
            firstWhere += " AND strpos(lower(title), lower(%27" + Uri.encode(searchTerm.replaceAll("\\s+$", "").replace("\\", "\\\\").replace("'", "\\'")) + "%27)) %3E%3D 0";
        }

        if (limit != null){
            // LIMIT must come last, after the ORDER BY in QUERY_END.
            limitClause = " LIMIT " + limit.toString();
        }

        query += firstWhere + QUERY_END + limitClause;

        return buildFeed(query);
    }

    public void setQUERY_START(String QUERY_START) {
        this.QUERY_START = QUERY_START;
    }

    public void setQUERY_END(String QUERY_END) {
        this.QUERY_END = QUERY_END;
    }
}
