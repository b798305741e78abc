package com.obriza.Obriza.Interface.DataHandler;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed URL with a GET and returns the response body, or null when the request fails.
 * The system property obriza.graph.url, when set, replaces the https://graph.facebook.com base.
 */
public class DefaultDataHandler {
    private static final String GRAPH_URL = "https://graph.facebook.com";

    public String buildFeed(String url) {
        String base = System.getProperty("obriza.graph.url");
        if (base != null && url.startsWith(GRAPH_URL)) {
            url = base + url.substring(GRAPH_URL.length());
        }
        HttpURLConnection connection = null;
        try {
            // The data handlers escape > < and ' themselves but leave spaces raw.
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("Feed failed", url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
