// Stand-in for the AppLovin MAX SDK (an ad service): a full-screen ad that loads while the device
// has a connected network, and whose display is reported at once. Answers come on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    Activity activity;
    private MaxAdListener listener;
    /** The loaded ad, null while none is ready. */
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (online(activity)) {
                ad = new MaxAd();
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, NO_NETWORK);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        post(() -> {
            MaxAd shown = ad;
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-2, "no ad is ready"));
                return;
            }
            ad = null;
            listener.onAdDisplayed(shown);
            onShown(shown);
            listener.onAdHidden(shown);
        });
    }

    /** What happens between the display and the close; a rewarded ad rewards here. */
    void onShown(MaxAd shown) {
    }

    static final MaxError NO_NETWORK = new MaxError(-1, "no connected network");

    static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
