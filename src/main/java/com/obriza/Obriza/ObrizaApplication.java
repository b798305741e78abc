/*
 * Builds the drawer's fixed category of app-level pages: rate, share, more apps, and an about
 * entry that opens AboutActivity. getAllPages appends this category to the list the caller passes
 * in and returns that same list.
 */
package com.obriza.Obriza;

import android.app.Application;

import com.obriza.Obriza.Activity.AboutActivity;
import com.obriza.Obriza.Interface.Category;
import com.obriza.Obriza.Interface.Page.ActivityPage;
import com.obriza.Obriza.Interface.Page.MorePage;
import com.obriza.Obriza.Interface.Page.Page;
import com.obriza.Obriza.Interface.Page.RatePage;
import com.obriza.Obriza.Interface.Page.SharePage;
import com.obriza.Obriza.Interface.StringPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates the different pages for the drawer
 */
public class ObrizaApplication extends Application {

    public List<Category> getAllPages( List<Category> categories, StringPack appString ) {
        List<Page> pages = new ArrayList<>();

        // The rate and share pages take their links and share text from the given StringPack. The
        // more-apps links come from this app's own string resources.
        pages.add( new RatePage( getResources().getString( R.string.rate_app ), R.drawable.rating_not_important, appString.getMarketUrl(), appString.getAppUrl() ) );
        pages.add( new SharePage( getResources().getString( R.string.share_app ), R.drawable.social_share, appString.getAppSubject(), appString.getAppText(), appString.getAppUrl() ) );
        pages.add( new MorePage( getResources().getString( R.string.more_apps ), R.drawable.collections_view_as_list, getResources().getString( R.string.obriza_market_url ), getResources().getString( R.string.obriza_direct_url ) ) );
        pages.add( new ActivityPage( getResources().getString( R.string.about ), R.drawable.action_about, AboutActivity.class ) );

        // The category is added last, after the caller's categories. The list is changed in place,
        // so each call adds one more copy of this category.
        categories.add( new Category( getResources().getString( R.string.default_category ), pages ) );

        return categories;
    }
}
