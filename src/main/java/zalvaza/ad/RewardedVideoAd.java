package zalvaza.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.TimeUnit;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * Wraps the MAX rewarded ad for the configured unit. It loads the ad at construction and again
 * after each close or display failure, and reports the outcome to CallbackMgr. The rewarded flag
 * is cleared at each PlayVideo, so onAdHidden reports failure only if no reward came during that
 * showing. Failed loads retry with the same capped delay as the interstitial.
 */
public class RewardedVideoAd {
    private MaxRewardedAd maxRewardedAd;
    private boolean rewarded = false;
    private int retryTime;

    public RewardedVideoAd(){
        InitRewardVideoAd();
    }

    public void InitRewardVideoAd(){
        maxRewardedAd = MaxRewardedAd.getInstance(GlobalParam.RewardedVideoAdId, UnityPlayerActivity.appActivity);
        maxRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "max视频：onAdLoaded");
                retryTime = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "max视频：onAdDisplayed");
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                Log.d(GlobalParam.LOG, "max视频：onUserRewarded");
                rewarded = true;
                CallbackMgr.getInstance().VideoCallBack(true);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                //应用程序应立即重新加载该广告。
                Log.d(GlobalParam.LOG, "max视频：onAdHidden");
                //加载激励视频广告
                maxRewardedAd.loadAd();
                // A close after a reward sends nothing more, since onUserRewarded already sent
                // true; a close without a reward sends false.
                if (rewarded == false){
                    CallbackMgr.getInstance().VideoCallBack(false);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoStarted");
                retryTime++;
                // Same delays as the interstitial: 2, 4, 8, 16, 32, then 64 s per retry.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxRewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.d(GlobalParam.LOG, "max视频：onAdDisplayFailed. error=" + maxError.getCode() + " msg=" + maxError.getMessage());
                maxRewardedAd.loadAd();
                // A failed display reports false at once, whatever the rewarded flag holds.
                CallbackMgr.getInstance().VideoCallBack(false);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoCompleted");
            }
        });
        // The first load starts only after the listener is set, so its result reaches the
        // listener.
        maxRewardedAd.loadAd();
    }

    public void PlayVideo(){
        rewarded = false;
        if (maxRewardedAd.isReady()){
            maxRewardedAd.showAd();
        }else{
            Log.d(GlobalParam.LOG, "视频未加载");
            // When no ad is ready the game gets false at once, unlike the suppressed case in
            // AdMgr, which reports success.
            CallbackMgr.getInstance().VideoCallBack(false);
        }
    }
}
