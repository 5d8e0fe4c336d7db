package zalvaza.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.player.UnityPlayerActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * Singleton facade the game calls to show ads. InitSDK starts the AppLovin SDK and creates the
 * banner, interstitial and rewarded objects only after the SDK reports it is initialized. Until
 * then those static fields are null and every show call does nothing. Each show call first checks
 * the GlobalParam suppression flags.
 */
public class AdMgr {
    private static AdMgr instance = null;
    private static BannerAd bannerAd;
    private static InterstitialAd interstitialAd;
    private static RewardedVideoAd rewardedVideoAd;
    public static AdMgr getInstance() {
        if (instance == null) {
            instance = new AdMgr();
        }
        return instance;
    }

    public void InitSDK(){

        // Reads the static Unity activity, so InitSDK works only after that activity has assigned
        // appActivity.
        AppLovinSdk.getInstance(UnityPlayerActivity.appActivity).setMediationProvider("zalvaza");
        AppLovinSdk.initializeSdk(UnityPlayerActivity.appActivity,
                new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                        Log.d(GlobalParam.LOG, "SDK初始化成功");
                        bannerAd = new BannerAd();
                        interstitialAd = new InterstitialAd();
                        rewardedVideoAd = new RewardedVideoAd();
                    }
                });
    }

    public void ShowInterstitial(){
        // A suppressed interstitial returns without any callback, so the game gets neither a show
        // nor a close notification.
        if (GlobalParam.no_ad || GlobalParam.no_chaping){
            return;
        }
        if (interstitialAd != null){
            interstitialAd.ShowInterstitial();
        }
    }

    public void ShowInterstitialByCd(){
        if (GlobalParam.no_ad || GlobalParam.no_chaping){
            return;
        }
        if (interstitialAd != null){
            interstitialAd.ShowInterstitialByCd();
        }
    }

    public void ShowInterstitialByGameTime(){
        if (GlobalParam.no_ad || GlobalParam.no_chaping){
            return;
        }
        if (interstitialAd != null){
            interstitialAd.ShowInterstitialByGameTime();
        }
    }

    public void ShowBanner(){
        if (GlobalParam.no_ad || GlobalParam.no_banner){
            return;
        }
        if (bannerAd != null){
            bannerAd.ShowBanner();
        }
    }

    /**
     * Hiding ignores the suppression flags, so a visible banner can be removed at any time.
     */
    public void HideBanner(){
        if (bannerAd != null){
            bannerAd.HideBanner();
        }
    }

    public void PlayVideo(){
        // When video is suppressed the game is told the video succeeded, and no ad is shown.
        if (GlobalParam.no_ad || GlobalParam.no_video){
            CallbackMgr.getInstance().VideoCallBack(true);
            return;
        }
        // If the SDK has not finished initializing, no video callback is sent at all.
        if (rewardedVideoAd != null){
            rewardedVideoAd.PlayVideo();
        }
    }

}
