/*
 * Configures the app for the shared framework. getAppSettings puts the share and market strings
 * into a StringPack and builds three menu categories of pages. It passes both to getAllPages to
 * seed an AppBuilder, then sets layout, drawable, colour and string resources and a MoPub ads
 * loader on that builder before returning it.
 */
package com.obriza.SexyGirls;

import com.obriza.Obriza.ObrizaApplication;
import com.obriza.Obriza.Interface.AppBuilder;
import com.obriza.Obriza.Interface.Category;
import com.obriza.Obriza.Interface.Main;
import com.obriza.Obriza.Interface.Page.FragmentPage;
import com.obriza.Obriza.Interface.Page.Page;
import com.obriza.Obriza.Interface.Page.UrlPage;
import com.obriza.Obriza.Interface.StringPack;
import com.obriza.SexyGirls.Fragment.BlondesFragment;
import com.obriza.SexyGirls.Fragment.BrunettesFragment;
import com.obriza.SexyGirls.Fragment.FavoritesFragment;
import com.obriza.SexyGirls.Fragment.MainFragment;
import com.obriza.SexyGirls.Fragment.RandomFragment;
import com.obriza.SexyGirls.Fragment.RedsFragment;
import com.obriza.SexyGirls.Helper.MoPub;

import java.util.ArrayList;
import java.util.List;

/**
 * App-specific configuration: supplies strings, resources and pages to the shared Obriza
 * framework.
 */
public class MainApplication extends ObrizaApplication implements Main {

    @Override
    public AppBuilder getAppSettings() {

        StringPack appStrings = new StringPack();

        appStrings.setAppSubject(getResources().getString(
                R.string.share_app_subject));
        appStrings.setAppText(getResources()
                .getString(R.string.share_app_text));
        appStrings.setAppUrl(getResources().getString(R.string.app_url));
        appStrings.setMarketUrl(getResources().getString(R.string.market_url));

        // The app's own categories and the string pack both go to the inherited getAllPages, whose
        // result is the page list the builder starts from.
        AppBuilder appBuilder = new AppBuilder(getAllPages(getOwnPages(),
                appStrings));
        appBuilder.setResourceAppName(R.string.app_name);
        appBuilder.setResourceActionBarIcon(R.drawable.logo);
        appBuilder.setResourceAdsLayout(R.layout.ad_view);
        // A resource id of 0 is passed for the nav item, while every other resource setter here
        // gets an R reference.
        appBuilder.setResourceNavItem(0);
        appBuilder.setResourceNavSection(R.layout.navdrawer_section);
        appBuilder.setResourceNavBackground(R.color.dark_grey);
        appBuilder.setAboutText(R.string.about_text);
        appBuilder.setAdsLoader(new MoPub());

        return appBuilder;
    }

    /**
     * Builds the categories in menu order: a main menu (newest, favorites, random), a category
     * group with three fragment pages, and a group with one link page.
     */
    private List<Category> getOwnPages() {
        List<Category> categories = new ArrayList<Category>();
        List<Page> mainPages = new ArrayList<Page>();
        // Each FragmentPage gets a new fragment instance here. When a fragment tagged with the
        // page title is already in the fragment manager, FragmentPage shows that one instead.
        FragmentPage mainPage = new FragmentPage(getResources().getString(
                R.string.newest),
                R.drawable.collections_sort_by_size, new MainFragment());
        // Only this page overrides its action-bar title, showing the app name; the other pages
        // fall back to their own menu titles.
        mainPage.setActionBarTitle(getResources().getString(R.string.app_name));
        mainPages.add(mainPage);
        // The favorites title and the three category headings come from the framework's R class;
        // the other strings come from this app's R.
        mainPages.add(new FragmentPage(getResources().getString(
                com.obriza.Obriza.R.string.favorites), R.drawable.rating_important,
                new FavoritesFragment()));
        mainPages.add(new FragmentPage(getResources()
                .getString(R.string.randoms), R.drawable.av_shuffle,
                new RandomFragment()));

        List<Page> categoryPages = new ArrayList<Page>();
        categoryPages.add(new FragmentPage(getResources().getString(
                R.string.brunettes), R.drawable.social_person_brunette,
                new BrunettesFragment()));
        categoryPages.add(new FragmentPage(getResources().getString(
                R.string.blondes), R.drawable.social_person_blonde,
                new BlondesFragment()));
        categoryPages.add(new FragmentPage(
                getResources().getString(R.string.reds),
                R.drawable.social_person_red, new RedsFragment()));

        List<Page> obrizaPages = new ArrayList<Page>();
        // UrlPage opens the configured URL through a view intent and leaves the action-bar title
        // unchanged.
        obrizaPages.add(new UrlPage(getResources().getString(R.string.official_fb),
                R.drawable.fb_like, getResources().getString(
                        R.string.official_fb_url)));
        categories.add(new Category(getResources().getString(
                com.obriza.Obriza.R.string.main_menu), mainPages));
        categories.add(new Category(getResources().getString(
                com.obriza.Obriza.R.string.categories), categoryPages));
        categories.add(new Category(getResources().getString(
                com.obriza.Obriza.R.string.obriza), obrizaPages));
        return categories;
    }
}
