/*
 * Builds a URL for an FQL multiquery and fetches it through the inherited buildFeed. The URL asks
 * for a post's top-level comments and for the profiles of their authors. query1 selects comments
 * with parent_id 0, ordered by likes. query2 selects the matching profiles by referring to
 * #query1. The JSON object holding both queries is URL-encoded as ISO-8859-1 and then appended to
 * the start URL.
 */
package com.obriza.Obriza.Extensions.Facebook.Handler.Data;

import android.util.Log;

import com.obriza.Obriza.Interface.DataHandler.DataHandler;
import com.obriza.Obriza.Interface.DataHandler.DefaultDataHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDataHandler extends DefaultDataHandler implements DataHandler {

    protected static final String START_URL = "https://graph.facebook.com/fql?q=";


    @Override
    public String getNextFeed(Long id, Long createdAfter, Long createdBefore, String searchTerm, Integer limit) {
        // Defaults fill in missing arguments, so id null and limit null give "post_id IN 0 ...
        // LIMIT 30".
        if (id == null){
            id = 0L;
        }
        if (limit == null){
            limit = 30;
        }
        JSONObject queries = new JSONObject();
        try {
            queries.put("query1", "SELECT fromid, text, likes, time FROM comment WHERE post_id IN " + id + " AND parent_id = 0 ORDER BY likes DESC LIMIT " + limit);
            queries.put("query2", "SELECT id, name, pic_square FROM profile WHERE id IN (SELECT fromid FROM #query1)");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ERROR MQUERY", "error mquery");
        }

        String query = queries.toString();
        try {
            query = URLEncoder.encode(query, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = START_URL + query;

        return buildFeed(url);
    }
}
