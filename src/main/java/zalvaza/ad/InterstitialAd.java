package zalvaza.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.TimeUnit;

import zalvaza.AppAplication;
import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * Wraps one MAX interstitial that loads as soon as the object is built and reloads after each
 * close or display failure. The class is its own listener: it resets the retry count on load,
 * retries failed loads with a growing delay, records the display time, and reports show and close
 * to CallbackMgr. Three entry points decide whether to show: unconditionally, by cooldown since
 * the last display, or by counting game events.
 */
public class InterstitialAd implements MaxAdListener {
    private MaxInterstitialAd maxInterstitialAd ;
    /**
     * Number of consecutive failed loads; sets the retry delay and goes back to 0 on a successful
     * load.
     */
    private int retryTime;
    /**
     * Milliseconds of the last display; it starts at 0, so the first cooldown check passes.
     */
    private long lastShowTime;
    /**
     * Counts every ShowInterstitialByGameTime call, including calls made while ads are suppressed.
     */
    private int eventNums = 0;

    public InterstitialAd(){
        InitInterstitial();
    }

    public void InitInterstitial(){
        maxInterstitialAd = new MaxInterstitialAd(GlobalParam.interstitialAdId, UnityPlayerActivity.appActivity);
        maxInterstitialAd.setListener(this);
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Max插屏成功
        Log.d(GlobalParam.LOG, "max插屏加载成功");
        retryTime = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Log.d(GlobalParam.LOG, "max插屏展示成功");
        lastShowTime = System.currentTimeMillis();
        AppAplication.appAplication.FirebaseEvent("插屏展示成功");
        CallbackMgr.getInstance().InterstitialShowCallBack();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.d(GlobalParam.LOG, "max插屏隐藏");
        CallbackMgr.getInstance().InterstitialCloseCallBack();
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d(GlobalParam.LOG, "max插屏点击");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error){
        Log.d(GlobalParam.LOG, "max插屏加载失败: adUnitId = " + adUnitId);
        Log.d(GlobalParam.LOG, "max插屏失败code:" + error.toString());
        Log.d(GlobalParam.LOG, "max插屏失败msg:" + error.getCode());
        Log.d(GlobalParam.LOG, "max插屏失败info:" + error.getAdLoadFailureInfo());
        // 指数退避重试，最长64秒
        retryTime++;
        // The delay is 2^min(6, retryTime) seconds: 2, 4, 8, 16, 32, and then 64 s from the sixth
        // failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryTime)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(GlobalParam.LOG, "max插屏重新加载");
                maxInterstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d(GlobalParam.LOG, "max插屏展示失败:" + maxError.getCode() + "," + maxError.getMessage());
        Log.d(GlobalParam.LOG, "getWaterFull:" + maxError.getWaterfall());
        maxInterstitialAd.loadAd();
        // Here the game receives a close callback with no matching show callback.
        CallbackMgr.getInstance().InterstitialCloseCallBack();
    }

    public void ShowInterstitial(){
        if (GlobalParam.no_ad || GlobalParam.no_chaping){
            Log.d(GlobalParam.LOG, "免插屏模式");
            return;
        }
        // showAd runs only when the ad is ready; otherwise the request is dropped and no callback
        // is sent.
        if (maxInterstitialAd.isReady()){
            maxInterstitialAd.showAd();
        }else{
            Log.d(GlobalParam.LOG, "插屏未加载");
        }
    }

    public void ShowInterstitialByCd(){
        if (GlobalParam.no_chaping || GlobalParam.no_ad){
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return;
        }
        //插屏cd
        if (System.currentTimeMillis() - this.lastShowTime < GlobalParam.chaping_time * 1000){
            Log.d(GlobalParam.LOG, "距离上次插屏间隔不足" + GlobalParam.chaping_time +"s，不展示插屏");
            return;
        }
        Log.d(GlobalParam.LOG, "ShowInterstitialByCd");
        ShowInterstitial();
    }

    public void ShowInterstitialByGameTime(){
        eventNums++;
        Log.d(GlobalParam.LOG, "插屏事件数：" + eventNums);
        if (GlobalParam.no_chaping || GlobalParam.no_ad){
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return;
        }
        //前num次不弹出
        if (eventNums <= GlobalParam.chaping_game_start){
            Log.d(GlobalParam.LOG, "前" + GlobalParam.chaping_game_start +"次触发事件不弹出插屏");
            return;
        }

        int eventsPastStart = eventNums - GlobalParam.chaping_game_start;
        if (eventsPastStart == 1){
            ShowInterstitial();
        }else if (GlobalParam.chaping_game != 0 && eventsPastStart % GlobalParam.chaping_game == 0){
            Log.d(GlobalParam.LOG, "满足每" + GlobalParam.chaping_game + "次事件弹插屏");
            ShowInterstitialByCd();
        }else{
            Log.d(GlobalParam.LOG, "不满足每" + GlobalParam.chaping_game + "次事件弹插屏");
        }
    }


}
