package com.obriza.SexyGirls.Helper;

import android.app.Activity;

import com.mopub.mobileads.MoPubView;
import com.obriza.Obriza.Interface.AdsLoader;
import com.obriza.SexyGirls.R;

/**
 * Loads the MoPub banner of the ad_view layout that the activity has put into its ad container.
 */
public class MoPub implements AdsLoader {
    private Activity activity;

    public MoPub() {
    }

    public MoPub(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {
        MoPubView adView = (MoPubView) activity.findViewById(R.id.adview);
        adView.loadAd();
    }
}
