/*
 * Application subclass that installs MultiDex first, then publishes itself in a static field and
 * schedules delayed main-thread tasks that rewrite the ad-suppression flags in GlobalParam. At 2,
 * 5, 10 and 20 minutes the tasks adjust those flags from MaxTools.checkNet and, for the last two,
 * the no-break-net config. FirebaseEvent lets the ad classes log analytics events through the
 * stored instance.
 */
package zalvaza;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AppAplication extends Application {

    /**
     * Assigned in onCreate; FirebaseEvent and the delayed tasks read it, so it is null until
     * onCreate has run.
     */
    public static AppAplication appAplication;
    /**
     * 解决 support库 65535问题
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, ahead of onCreate, so classes kept in secondary dex files can
        // load before any app code uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lzhise/AppAplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        appAplication = this;
        //两分钟后
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                GlobalParam.networkCheckSwitch = false;
            }
        }, 2 * 60 * 1000);
        //5分钟后
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                // checkNet is called separately for video, interstitial and the log line, so the
                // three can disagree if connectivity changes between calls.
                GlobalParam.no_video = !MaxTools.checkNet(appAplication);
                GlobalParam.no_chaping = !MaxTools.checkNet(appAplication);
                Log.d(GlobalParam.LOG, "跨天网络请求2：" + MaxTools.checkNet(appAplication));
                // Banners stay blocked here whatever the network state; only the 10- or 20-minute
                // task can clear no_banner again.
                GlobalParam.no_banner = true;
            }
        }, 5 * 60 * 1000);

        //10分钟后
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                boolean isNetWorkOn = MaxTools.checkNet(AppAplication.this);
                boolean showCfg = MaxTools.getInstance().GetNoBreakNetCfg();
                Log.d(GlobalParam.LOG, "跨天网络请求：" + isNetWorkOn);
                // Whichever of the 10- and 20-minute tasks runs while breakNetShowed is still
                // false blocks all three ad types, sets the flag and returns; the later task then
                // applies the rules below.
                if (!GlobalParam.breakNetShowed){
                    GlobalParam.breakNetShowed = true;
                    GlobalParam.no_banner = true;
                    GlobalParam.no_chaping = true;
                    GlobalParam.no_video = true;
                    return;
                }
                // Banners and interstitials are allowed only when the config flag is false and the
                // network is on; with the config true and the network on they stay blocked.
                if (!showCfg && isNetWorkOn){
                    GlobalParam.no_banner = false;
                    GlobalParam.no_chaping = false;
                }else{
                    GlobalParam.no_banner = true;
                    GlobalParam.no_chaping = true;
                }

                // Video depends only on the network, not on the config flag.
                if (isNetWorkOn)
                    GlobalParam.no_video = false;
                else
                    GlobalParam.no_video = true;
            }
        }, 10 * 60 * 1000);
        //20分钟后
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                boolean isNetWorkOn = MaxTools.checkNet(AppAplication.this);
                boolean showCfg = MaxTools.getInstance().GetNoBreakNetCfg();
                Log.d(GlobalParam.LOG, "跨天网络请求：" + isNetWorkOn);
                if (!GlobalParam.breakNetShowed){
                    GlobalParam.breakNetShowed = true;
                    GlobalParam.no_banner = true;
                    GlobalParam.no_chaping = true;
                    GlobalParam.no_video = true;
                    return;
                }
                if (!showCfg && isNetWorkOn){
                    GlobalParam.no_banner = false;
                    GlobalParam.no_chaping = false;
                }else{
                    GlobalParam.no_banner = true;
                    GlobalParam.no_chaping = true;
                }

                if (isNetWorkOn)
                    GlobalParam.no_video = false;
                else
                    GlobalParam.no_video = true;
            }
        }, 20 * 60 * 1000);

    }

    /**
     * Logs str as a Firebase Analytics event with no parameters, using the static instance as
     * context.
     */
    public void FirebaseEvent(String str){
        Log.d(GlobalParam.LOG, "firebase打点：" + str);
        FirebaseAnalytics.getInstance(appAplication).logEvent(str, null);
    }
}
