package zalvaza.ad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.player.UnityPlayerActivity;

import zalvaza.AppAplication;
import zalvaza.GlobalParam;
import zalvaza.MaxTools;

/**
 * Creates one MAX banner view, attaches it to the Unity activity's content as a full-width strip
 * held at the bottom of the screen by a top margin, and shows or hides it on request. The listener
 * stores the loaded ad and recomputes the margin from the measured height. The other callbacks
 * only log, and onAdDisplayed also sends a Firebase event.
 */
public class BannerAd
{
    private MaxAdView  maxAdView;
    /**
     * Null until a banner has loaded; ShowBanner uses it to request a first load explicitly only
     * when nothing has loaded yet.
     */
    private MaxAd maxAd;

    FrameLayout.LayoutParams  bannerLp;

    public BannerAd(){
        InitBanner();
    }

    public void InitBanner(){
        maxAdView = new MaxAdView(GlobalParam.bannerAdId, UnityPlayerActivity.appActivity);
        // These params are replaced by bannerLp when addContentView attaches the view below.
        maxAdView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        // Initial height in pixels, used until the measured height is known; for a 2000 px screen
        // the top margin becomes 2000 - 150 = 1850.
        int bannerHeight = 150;
        bannerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                bannerHeight);
        bannerLp.topMargin = MaxTools.getScreenHeight(UnityPlayerActivity.appActivity) - bannerHeight;
        UnityPlayerActivity.appActivity.addContentView(maxAdView, bannerLp);



        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                BannerAd.this.maxAd = maxAd;
                //加载成功后更新位置
                int bannerHeight = maxAdView.getMeasuredHeight();
                // The bannerLp object given to addContentView is changed in place, so the new
                // margin applies the next time the view is laid out.
                bannerLp.topMargin = MaxTools.getScreenHeight(UnityPlayerActivity.appActivity) - bannerHeight;

                Log.d(GlobalParam.LOG, "Maxbanner加载成功:" + bannerHeight + " top:" + bannerLp.topMargin);

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，错误码=" + maxError.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，msg:" + maxError.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，info:" + maxError.getAdLoadFailureInfo());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "Maxbanner展示成功");
                // Goes through the static Application instance, which must already be set by
                // onCreate.
                AppAplication.appAplication.FirebaseEvent("banner展示成功");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，错误码=" + maxError.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，msg:" + maxError.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，info:" + maxError.getAdLoadFailureInfo());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "Maxbanner隐藏");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "Maxbanner点击");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdCollapsed");
            }
        });

    }

    public void ShowBanner(){
        Log.d(GlobalParam.LOG, "ShowBanner--------------");
        maxAdView.setVisibility(View.VISIBLE);
        // Auto-refresh is restarted on every show because HideBanner stops it.
        maxAdView.startAutoRefresh();
        // An explicit load is requested only before the first successful load; a later Show after
        // Hide just makes the view visible and resumes refresh.
        if (maxAd == null){
           maxAdView.loadAd();
        }
    }

    public void HideBanner(){
        Log.d(GlobalParam.LOG, "HideBanner--------------");
        maxAdView.setVisibility(View.GONE);
        maxAdView.stopAutoRefresh();
    }
}
