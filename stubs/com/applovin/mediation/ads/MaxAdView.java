// Stand-in for the AppLovin MAX SDK (an ad service): a banner view that loads while the device has
// a connected network, and loads again every 30 s while auto refresh is on.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh;
    private final Runnable refresh = this::loadAd;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxInterstitialAd.post(() -> {
            if (MaxInterstitialAd.online(getContext())) {
                MaxAd ad = new MaxAd();
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, MaxInterstitialAd.NO_NETWORK);
            }
            scheduleRefresh();
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        removeCallbacks(refresh);
    }

    private void scheduleRefresh() {
        removeCallbacks(refresh);
        if (autoRefresh) {
            postDelayed(refresh, 30 * 1000);
        }
    }
}
