/*
 * Loads media entries from a CacheHandler on background AsyncTasks and feeds them to a
 * MediaArrayAdapter in pages of ten as the list scrolls to its end. firstLoad and updateLoad
 * refresh the cached list into mediaList, and their post-execute steps clear the adapter, start a
 * fill and schedule the scroll listener. The refreshing flag, set during a first load, blocks new
 * loads and updates. loadingMore blocks overlapping fills, and mPrevTotalItemCount stops one
 * scroll position from asking twice. With directFullFill set, a fill hands the whole list over at
 * once and scrolling adds nothing.
 */
package com.obriza.Obriza.Handler;

import android.os.AsyncTask;
import android.widget.AbsListView;

import com.obriza.Obriza.Interface.DataHandler.CacheHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.obriza.Obriza.Model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaASyncHandler implements AbsListView.OnScrollListener {
    private CacheHandler cacheHandler;
    private List<MediaEntity> mediaList;
    private AbsListView listView;
    private MediaArrayAdapter adapter;
    private MediaFragment fragment;
    /**
     * Total item count seen when the last scroll-triggered fill started; another fill starts only
     * when the count differs.
     */
    private int mPrevTotalItemCount;
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * When true, a first load whose cache reports it needs an update goes straight on into
     * updateLoad.
     */
    private boolean autoUpdate = false;
    private boolean directFullFill = false;

    public MediaASyncHandler(CacheHandler cacheHandler, MediaArrayAdapter adapter, AbsListView listView, MediaFragment fragment) {
        this.cacheHandler = cacheHandler;
        this.adapter = adapter;
        this.listView = listView;
        this.fragment = fragment;
    }

    public void firstLoad() {
        if (!refreshing) {
            DataLoader dataLoader = new DataLoader();
            dataLoader.execute();
        }
    }

    public void updateLoad() {
        if (!refreshing) {
            DataUpdater dataUpdater = new DataUpdater();
            dataUpdater.execute();
        }
    }

    private void fill() {
        if (!loadingMore) {
            ListViewFiller listViewFiller = new ListViewFiller();
            listViewFiller.execute();
        }
    }

    private boolean fillFeedList() {
        boolean needUpdate = cacheHandler.firstLoadData();
        mediaList = cacheHandler.getData();
        return needUpdate;
    }

    private boolean updateFeedList() {
        boolean updated = cacheHandler.updateData();
        mediaList = cacheHandler.getData();
        return updated;
    }

    /**
     * Takes the next page after what the adapter already shows. With 23 cached items and 20 shown,
     * offset is 20 and size shrinks from 10 to 3, copying items 20 to 22. When offset exceeds the
     * list size, size goes negative and the loop adds nothing.
     */
    private ArrayList<MediaEntity> fillNextMedia() {
        int offset = adapter.getCount();
        ArrayList<MediaEntity> addMediaData = new ArrayList<>();
        int size = 10;
        if (offset + size > mediaList.size()) size = mediaList.size() - offset;
        for (int i = offset; i < offset + size; i++) {
            addMediaData.add(mediaList.get(i));
        }
        return addMediaData;
    }

    /**
     * The listener is attached on the UI thread 2000 ms later, posted from a separate thread;
     * until then, scrolling triggers no fill.
     */
    private void setScrollListener() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setOnScrollListener(MediaASyncHandler.this);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True only when the last visible row reaches the last item and the total has changed
        // since the previous fill. For example, first row 10 with 10 rows visible gives 20 >= 20
        // of 20 items, with a previous total of 10.
        final boolean loadMore = view.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mPrevTotalItemCount;
        if (loadMore && !directFullFill) {
            mPrevTotalItemCount = totalItemCount;
            fill();
        }
    }

    private class ListViewFiller extends AsyncTask<String, Void, ArrayList<MediaEntity>> {
        @Override
        protected void onPostExecute(ArrayList<MediaEntity> result) {
            super.onPostExecute(result);
            // loadingMore is cleared here on the UI thread, so a null result from a failed
            // background step still lets later fills run.
            if (result != null && result.size() > 0) adapter.addAllMedia(result);
            loadingMore = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingMore = true;
        }

        @Override
        protected ArrayList<MediaEntity> doInBackground(String... params) {
            ArrayList<MediaEntity> addMedia = null;
            try {
                // In direct mode the full cached list goes to the adapter in a single fill.
                if (directFullFill) addMedia = (ArrayList<MediaEntity>) mediaList;
                else addMedia = fillNextMedia();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return addMedia;
        }
    }

    private class DataLoader extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The adapter is cleared before fill so fillNextMedia's offset restarts at zero. The
            // loading indicator and the refreshing flag are reset only after the fill task is
            // queued.
            setScrollListener();
            adapter.clear();
            fill();
            fragment.setLoadingIndicatorState(false);
            refreshing = false;
            // result is the cache's firstLoadData flag. refreshing is cleared first because
            // updateLoad checks it.
            if (autoUpdate && result != null && result) updateLoad();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.setLoadingIndicatorState(true);
            adapter.clear();
            refreshing = true;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean needUpdate = false;
            try {
                needUpdate = fillFeedList();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return needUpdate;
        }
    }

    private class DataUpdater extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The list is rebuilt only when the cache reports an update; the refresh button state
            // resets either way.
            if (result != null && result) {
                setScrollListener();
                adapter.clear();
                fill();
            }
            fragment.setRefreshActionButtonState(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.setRefreshActionButtonState(true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean updated = false;
            try {
                updated = updateFeedList();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return updated;
        }
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setDirectFullFill(boolean directFullFill) {
        this.directFullFill = directFullFill;
    }
}
