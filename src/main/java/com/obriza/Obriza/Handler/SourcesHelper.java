/*
 * Formats ids as parenthesized, comma-separated lists: active sources only, or every media entity.
 */
package com.obriza.Obriza.Handler;

import com.obriza.Obriza.Model.MediaEntity;
import com.obriza.Obriza.Model.Source;

import java.util.ArrayList;
import java.util.List;

public class SourcesHelper {

    public static String getSources(ArrayList<Source> sources) {
        String sourcesString = "(";
        boolean first = true;
        for (Source source :
                sources) {
            if (source.isActive()) {
                String id = source.getId();
                String divider = first ? "" : ",";
                // Only active sources are included, so with two active sources the result is
                // (id1,id2); with none active it is ().
                sourcesString = sourcesString + divider + id;
                first = false;
            }
        }
        sourcesString += ")";
        return sourcesString;
    }

    public static String getMediaIds(List<MediaEntity> media) {
        String idsString = "(";
        for (MediaEntity entity :
                media) {
            String id = String.valueOf(entity.getId());
            String divider = "";
            // The comma is left out for any entity that equals the list's last element by equals.
            if (!media.get(media.size() - 1).equals(entity)) divider = ",";
            idsString = idsString + id + divider;
        }
        idsString += ")";
        return idsString;
    }
}
