package com.obriza.Obriza.Extensions.Facebook.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps the multi-query response, where entry 0 holds the comments and entry 1 the author profiles.
 */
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
                // Profiles are matched to comments by position, so the profile list must be at
                // least as long as the comment list and in the same order.
                CommentQueryEntity second = queries.get(1);

                int count = 0;
                for (CommentEntity comment: first.data){
                    comment.setAvatar(second.data.get(count).getAvatar());
                    comment.setName(second.data.get(count).getName());
                    count++;
                }
            }
            return first.data;
        }

        // Returns null rather than an empty list when there are no result sets.
        return null;
    }


    public class CommentQueryEntity {
        @SerializedName("fql_result_set")
        public List<CommentEntity> data;


        public boolean isEmpty(){
            return data == null || data.size() <= 0;
        }
    }
}
