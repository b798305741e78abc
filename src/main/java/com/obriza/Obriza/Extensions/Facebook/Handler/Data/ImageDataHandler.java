package com.obriza.Obriza.Extensions.Facebook.Handler.Data;

import android.net.Uri;

import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.DataHandler.DefaultDataHandler;

public class ImageDataHandler extends DefaultDataHandler implements DataHandler {

    protected static final String START_URL = "https://graph.facebook.com/fql?q=";

    protected String QUERY_START;
    protected String QUERY_END;
    protected String SOURCES;


    /**
     * Initializes a query for imageEntity that will be broken up into three parts.
     * The query will end up like so:
     * START_URL + QUERY_START + SOURCES + (id, createdAfter, createdBefore, searchTerm) + QUERY_END + (limit)
     * @param start if null, default will be used
     * @param end if null, default will be used
     * @param sources cannot be left empty
     */
    public ImageDataHandler(String start, String end, String sources) {
        if (start != null){
            QUERY_START = start;
        } else {
            QUERY_START = "SELECT object_id, src_big, created, caption, link FROM photo WHERE owner IN ";
        }
        if (end != null){
            QUERY_END = end;
        } else {
            QUERY_END = " ORDER BY created DESC";
        }

        // SOURCES follows the default "owner IN " directly, so it must be a parenthesised id list
        // or subquery.
        SOURCES = sources;
    }


    @Override
    public String getNextFeed(Long id, Long createdAfter, Long createdBefore, String searchTerm, Integer limit) {
        String query = START_URL + QUERY_START + SOURCES;
        String firstWhere = "";
        String limitClause = "";

        // Each non-null argument adds one AND clause after SOURCES, and a null argument adds
        // nothing. For example, id 5 and limit 20 give "...IN SOURCES AND object_id
        // IN 5 ORDER BY created DESC LIMIT 20".
        if (id != null){
            firstWhere += " AND object_id IN " + id;
        }
        if (createdAfter != null){
            // %3E and %3C are the URL-escaped > and <.
            firstWhere += " AND created %3E " + createdAfter.toString();
        }
        if (createdBefore != null){
            firstWhere += " AND created %3C " + createdBefore.toString();
        }
        if (searchTerm != null){
            // %27 is a single quote and %3E%3D is >=. Trailing whitespace is trimmed from the
            // term, its quotes and backslashes are escaped and it is URL-encoded.
            firstWhere += " AND strpos(lower(caption), lower(%27" + Uri.encode(searchTerm.replaceAll("\\s+$", "").replace("\\", "\\\\").replace("'", "\\'")) + "%27)) %3E%3D 0";
        }

        if (limit != null){
            // LIMIT is placed after QUERY_END so that it follows ORDER BY.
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
