/*
 * Shows a grid of images for the reds feed, loaded in the background from a data handler given a
 * fixed filter string, with a loading spinner shown in the grid's place while loading. Once the
 * activity exists, onActivityCreated looks up the views, attaches an adapter, builds the cache and
 * async handlers, and starts the first load. The async handler then calls back through the
 * MediaFragment interface to switch the spinner, the action-bar refresh item and the initialized
 * flag. The refresh item and every resume start a first load again.
 */
package com.obriza.SexyGirls.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriza.Obriza.Extensions.Facebook.Handler.Cache.ImageCacheHandler;
import com.obriza.Obriza.Extensions.Facebook.Handler.Data.ImageDataHandler;
import com.obriza.Obriza.Handler.AnimateHelper;
import com.obriza.Obriza.Handler.MediaASyncHandler;
import com.obriza.Obriza.Interface.MediaFragment;
import com.obriza.SexyGirls.Adapter.ImageArrayAdapter;
import com.obriza.SexyGirls.Helper.CacheNamespace;
import com.obriza.SexyGirls.Helper.OpenImageClickListener;
import com.obriza.SexyGirls.Helper.Sources;
import com.obriza.SexyGirls.R;

public class RedsFragment extends Fragment implements MediaFragment {

    // References to relevant options menu items
    private Menu optionsMenu;

    /**
     * Static, so every RedsFragment instance shares this flag and it outlives any one instance;
     * the async handler reads and writes it through getInitialized and setInitialized.
     */
    private static boolean initialized = false;

    private GridView listView;
    private ImageView spinImage;
    private ImageArrayAdapter adapter;
    private TextView spinText;

    private MediaASyncHandler aSyncHandler;

    public RedsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, the adapter among them, when the activity is
        // recreated, for example on rotation.
        setRetainInstance(true);
        // Without this onCreateOptionsMenu is never called, so optionsMenu stays null and the
        // refresh item is never switched.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reds, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);

        // Order matters: initAdapterView needs listView, initASync needs the adapter and listView,
        // and firstLoad needs aSyncHandler.
        initItems();
        initAdapterView();
        initASync();

        aSyncHandler.firstLoad();
    }

    private void initItems(){
        // Views are looked up through the activity, which works once the fragment's view is
        // attached, and again after each recreation since the old views belong to the old
        // activity.
        listView = (GridView) getActivity().findViewById(R.id.fragment_reds_list_view);
        spinText = (TextView) getActivity().findViewById(R.id.fragment_reds_spin_text);
        spinImage = (ImageView) getActivity().findViewById(R.id.fragment_reds_spinner);
    }

    private void initAdapterView() {
        listView.setOnItemClickListener(new OpenImageClickListener(getActivity(), CacheNamespace.REDS_FEED));
        // Built once per retained instance; later calls attach the existing adapter to the new
        // grid.
        if (adapter == null) adapter = new ImageArrayAdapter(getActivity(), R.layout.list_item_image_2);
        listView.setAdapter(adapter);
    }

    private void initASync() {
        // The data handler's second argument is a fixed filter string used exactly as written,
        // where the main and random fragments pass null; no auto re-caching or auto-update is set.
        ImageCacheHandler cacheHandler = new ImageCacheHandler(getActivity(), CacheNamespace.REDS_FEED, new ImageDataHandler(null ," AND strpos(aid,'1377146222507752_1073741833') =0 ORDER BY created DESC", Sources.getSources()), this);
        aSyncHandler = new MediaASyncHandler(cacheHandler, adapter, listView, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        inflater.inflate(R.menu.reds_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.reds_refresh:
                // Refresh starts over with firstLoad rather than an update load.
                aSyncHandler.firstLoad();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void setRefreshActionButtonState(final boolean refreshing) {
        // optionsMenu is null until onCreateOptionsMenu runs, so a handler callback before then
        // changes nothing.
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.reds_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    // The progress layout replaces the item in the action bar; passing null
                    // restores the normal item.
                    MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_refresh_progress);
                } else {
                    MenuItemCompat.setActionView(refreshItem, null);
                }
            }
        }
    }

    @Override
    public void setLoadingIndicatorState(final boolean refreshing) {
        // Both views are null until initItems runs, so a call before onActivityCreated is skipped.
        if (spinText != null && spinImage != null) {
            if (refreshing) turnDialogOn();
            else turnDialogOff();
        }
    }

    private void turnDialogOn(){
        AnimateHelper.animateSpinner(spinImage);
        spinText.setText(getResources().getString(com.obriza.Obriza.R.string.loading));

        spinText.setVisibility(View.VISIBLE);
        spinImage.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the grid's space while the spinner shows.
        listView.setVisibility(View.INVISIBLE);
    }

    private void turnDialogOff(){
        spinText.setVisibility(View.INVISIBLE);
        spinImage.setVisibility(View.INVISIBLE);

        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInitialized(boolean init){
        initialized = init;
    }

    @Override
    public boolean getInitialized() {
        return initialized;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes; on first display this follows the firstLoad call
        // already made in onActivityCreated.
        aSyncHandler.firstLoad();
    }
}
