/*
 * Parses the multiquery response, whose data array holds one result set per query, in query order.
 * getComments copies names and avatars from the second (profile) set onto the comments in the
 * first set, matching them by user id. It returns null when there are no result sets and returns
 * the first set's rows unchanged when that set is empty.
 */
package com.obriza.Obriza.Extensions.Facebook.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentDataEntity {

    @SerializedName("data")
    private List<CommentQueryEntity> queries;


    public boolean isEmpty(){
        return queries == null || queries.size() <= 0;
    }

    public List<CommentEntity> getComments(){
        if (!isEmpty()){
            CommentQueryEntity first = queries.get(0);
            if (!first.isEmpty()){
                // The profile query answers one row per author, so each comment takes the
                // profile whose id is its fromid.
                CommentQueryEntity second = queries.get(1);

                for (CommentEntity comment: first.data){
                    for (CommentEntity profile: second.data){
                        // User ids are primitive longs, so == compares values, and a comment with
                        // no matching profile keeps the name and avatar it was parsed with.
                        if (profile.getUserId() == comment.getUserId()){
                            comment.setAvatar(profile.getAvatar());
                            comment.setName(profile.getName());
                        }
                    }
                }
            }
            return first.data;
        }

        return null;
    }


    public class CommentQueryEntity {
        @SerializedName("fql_result_set")
        public List<CommentEntity> data;


        /**
         * A result set counts as empty when it is missing or has no rows.
         */
        public boolean isEmpty(){
            return data == null || data.size() <= 0;
        }
    }
}
