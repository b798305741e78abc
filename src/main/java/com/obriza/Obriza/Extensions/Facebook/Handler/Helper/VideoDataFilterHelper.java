package com.obriza.Obriza.Extensions.Facebook.Handler.Helper;

import com.obriza.Obriza.Extensions.Facebook.Model.VideoEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class VideoDataFilterHelper {

    /**
     * Used to filter out duplicate videos from list.
     * @param rawData this will be sorted
     * @return filtered data
     */
    public static List<VideoEntity> filterDuplicateData(List<VideoEntity> rawData){
        // This will sort by date first
        Collections.sort(rawData, getVideoDateComparator());


        // This will filter out same videos
        Set<VideoEntity> filteredDataSet = new TreeSet<VideoEntity>(getVideoTitleComparator());
        // The TreeSet treats titles that normalise equal as one video. Add keeps the first one it
        // sees, which after the ascending sort is the oldest.
        filteredDataSet.addAll(rawData);
        // The caller's list is emptied and refilled in place, and is also the one returned.
        rawData.clear();
        rawData.addAll(filteredDataSet);


        // Then needs to sort again to have same ordering
        Collections.sort(rawData, getVideoDateComparator());
        // Reversing the ascending date sort leaves the newest first.
        Collections.reverse(rawData);

        return rawData;
    }


    /**
     * Sorts video entities by date
     * @return comparator
     */
    private static Comparator<VideoEntity> getVideoDateComparator(){
        return new Comparator<VideoEntity>() {
            public int compare(VideoEntity s1, VideoEntity s2) {
                // Collections.sort is stable, so videos with equal dates keep their relative
                // order.
                return s1.getDate().compareTo(s2.getDate());
            }
        };
    }

    /**
     * Sorts and filters videos entities by title by only keeping characters that are normal.
     * Useful for filtering out user error on posting same videos.
     * @return comparator
     */
    private static Comparator<VideoEntity> getVideoTitleComparator(){
        return new Comparator<VideoEntity>() {
            public int compare(VideoEntity s1, VideoEntity s2) {
                return filterString(s1.getTitle()).compareTo(filterString(s2.getTitle()));
            }
        };
    }

    private static String filterString(String word){
        // Lowercases, then drops everything but letters and digits of any script. For example,
        // "Cat Video!!" and "cat-video" both become "catvideo" and count as duplicates. A title
        // with no letter or digit is kept whole, so it is not taken for every other such title.
        String newWord = word.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
        return newWord.isEmpty() ? word.toLowerCase() : newWord;
    }
}
