/*
 * Shows the comments for one image. onCreate reads the image id from the launching intent, binds
 * an adapter to the list view, adds an ad banner and then starts a background loader. The loader
 * shows a spinner with loading text and fetches the JSON feed for that id off the UI thread. It
 * parses the feed with Gson and, back on the UI thread, either fills the shared adapter or shows a
 * message. gson, imageId and adapter must be set before the loader executes, because it reads all
 * three.
 */
package com.obriza.SexyGirls.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obriza.Obriza.Extensions.Facebook.Handler.Data.CommentDataHandler;
import com.obriza.Obriza.Extensions.Facebook.Model.CommentDataEntity;
import com.obriza.Obriza.Extensions.Facebook.Model.CommentEntity;
import com.obriza.Obriza.Handler.AnimateHelper;
import com.obriza.SexyGirls.Adapter.CommentArrayAdapter;
import com.obriza.SexyGirls.Helper.CacheNamespace;
import com.obriza.SexyGirls.Helper.MoPub;
import com.obriza.SexyGirls.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CommentsActivity extends ActionBarActivity {

    private CommentArrayAdapter adapter;
    private Gson gson;
    private CommentDataHandler commentDataHandler;
    /**
     * Defaults to 0 when the intent carries no id extra, and the loader then requests the feed for
     * id 0.
     */
    private long imageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        commentDataHandler = new CommentDataHandler();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order matters: these calls assign gson, imageId and adapter, which the loader
        // started below reads.
        initPassedData();
        initAdapter();
        initAdView();

        // The loader's constructor looks up its views with findViewById, so it must be built after
        // setContentView.
        CommentsListViewLoader listViewLoader = new CommentsListViewLoader();
        listViewLoader.execute();
    }

    private void initPassedData() {
        gson = new Gson();
        imageId = getIntent().getLongExtra(CacheNamespace.IMAGE_ID, 0);

        getSupportActionBar().setTitle(R.string.comments);
    }

    private void initAdapter() {
        ListView listView = (ListView) findViewById(R.id.activity_comment_list_view);
        adapter = new CommentArrayAdapter(this, R.layout.list_item_comment);
        listView.setAdapter(adapter);
    }

    private void initAdView() {
        // The container id comes from a different module's R class than the layout ids used
        // elsewhere.
        LinearLayout ad = (LinearLayout) findViewById(com.obriza.Obriza.R.id.adViewVideoInclude);
        ad.addView(getLayoutInflater().inflate(R.layout.ad_view, null));
        new MoPub(this).initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.comments_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow finishes this activity, which returns to whatever activity started it.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The String params are unused; execute is called with no arguments.
     */
    private class CommentsListViewLoader extends AsyncTask<String, Void, ArrayList<CommentEntity>> {

        private TextView textView;
        private ImageView spinner;
        private ListView listView;

        /**
         * Initialize all activity dialog elements on construction.
         */
        private CommentsListViewLoader() {
            this.textView = (TextView) findViewById(R.id.activity_comments_spin_text);
            this.spinner = (ImageView) findViewById(R.id.activity_comments_spinner);
            this.listView = (ListView) findViewById(R.id.activity_comment_list_view);
        }

        /**
         * Turns the dialog on.
         */
        private void turnDialogOn() {
            // The spinner animation starts before the spinner is made visible.
            AnimateHelper.animateSpinner(spinner);
            textView.setText(getResources().getString(R.string.loading));
            textView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while loading.
            listView.setVisibility(View.INVISIBLE);
        }

        /**
         * Turns the dialog off.
         */
        private void turnDialogOff() {
            textView.setVisibility(View.INVISIBLE);
            spinner.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        /**
         * Removes all items from the listView's adapter.
         */
        private void resetAdapter() {
            adapter.clear();
        }

        /**
         * Adds comments to this activity's adapter.
         *
         * @param comments The comment entity items to add to the adapter.
         */
        private void addCommentsToAdapter(ArrayList<CommentEntity> comments) {
            adapter.addAllComments(comments);
        }

        @Override
        protected void onPostExecute(ArrayList<CommentEntity> result) {
            super.onPostExecute(result);
            // A null result covers every failure in doInBackground and a feed whose comments are
            // null; it shows the "try it later" message, and an empty list "no comments".
            if (result != null && !result.isEmpty()) {
                // The adapter is cleared first so that it holds only this result.
                resetAdapter();
                addCommentsToAdapter(result);
                adapter.notifyDataSetChanged();
                turnDialogOff();
            } else {
                // turnDialogOff hides the text view, so it is made visible again after its text
                // is set.
                turnDialogOff();
                textView.setText(getResources().getString(result == null ? R.string.try_it_later : R.string.no_comments));
                textView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            turnDialogOn();
        }

        @Override
        protected ArrayList<CommentEntity> doInBackground(String... params) {
            ArrayList<CommentEntity> comments;

            try {
                // The anonymous TypeToken subclass keeps the generic type information that Gson
                // needs to build the entity.
                Type type = new TypeToken<CommentDataEntity>() {
                }.getType();
                // Only the image id is passed; the other four arguments are null.
                String feed = commentDataHandler.getNextFeed(imageId, null, null, null, null);

                CommentDataEntity dataEntity = gson.fromJson(feed, type);
                // If the feed string is null, fromJson returns null and this call throws, which
                // the catch turns into a null result.
                comments = (ArrayList<CommentEntity>) dataEntity.getComments();
            } catch (Throwable throwable) {
                // Catching Throwable covers network, parse and cast failures alike; each one ends
                // as a null result.
                throwable.printStackTrace();
                comments = null;
            }

            return comments;
        }
    }
}
