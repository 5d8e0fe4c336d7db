/*
 * Launches the app under Robolectric and moves the main looper's clock forward so that the ad
 * SDK's posted answers and delayed jobs run. It then checks the GlobalParam flags, the views in
 * the content frame, and counts of log lines under the "Unity", "FirebaseAnalytics" and
 * GlobalParam.LOG tags. setUp sets the static GlobalParam values before each test, and setOnline
 * switches the network by changing the status of the active NetworkInfo that the app reads.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import zalvaza.ad.AdMgr;

/**
 * Each test launches the app from its manifest, as Android does, and reads what the game object
 * "AD" received from the Unity log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final AdMgr ads = AdMgr.getInstance();
    private Intent launch;
    private UnityPlayerActivity activity;
    private NetworkInfo network;

    @Before
    public void setUp() {
        // These fields are static, so they are set here rather than keeping values from an earlier
        // test. chaping_time 60 is the 60-second cooldown that interstitialByCdWaitsForTheCooldown
        // waits out, and start 1 with interval 2 gives the [0, 1, 2, 2] counts.
        GlobalParam.no_ad = GlobalParam.no_banner = GlobalParam.no_chaping = GlobalParam.no_video = false;
        GlobalParam.breakNetShowed = false;
        GlobalParam.chaping_time = 60;
        GlobalParam.chaping_game_start = 1;
        GlobalParam.chaping_game = 2;
        // The same object is kept so that setOnline can change the connection state the app sees
        // when it later asks for the active network.
        network = ((ConnectivityManager) AppAplication.appAplication.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    /** Launches the app's launcher activity; the SDK answers and the ads load while it is set up. */
    private void launch() {
        // The intent is resolved from the manifest by package name, and the first test checks that
        // it names UnityPlayerActivity.
        launch = AppAplication.appAplication.getPackageManager().getLaunchIntentForPackage("com.yg.hkgame.yhz");
        activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsTheUnityViewAndTheBanner() {
        launch();
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, UnityPlayerActivity.appActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The banner view is added after the Unity view, so it is the second child of the content
        // frame.
        assertTrue(content.getChildAt(1) instanceof MaxAdView);
    }

    /**
     * idle adds to a running clock, so the checks fall at 2, 5, 10 and 20 minutes. At 5 minutes
     * only banners are off. At 10 minutes the break-net state has been shown and all three ad
     * kinds are off. At 20 minutes all three are on again.
     */
    @Test
    public void adsFollowTheNetworkOverTime() {
        launch();
        idle(2 * 60);
        assertFalse(GlobalParam.networkCheckSwitch);
        idle(3 * 60);
        assertFlags(false, false, true);
        idle(5 * 60);
        assertTrue(GlobalParam.breakNetShowed);
        assertFlags(true, true, true);
        idle(10 * 60);
        assertFlags(false, false, false);
    }

    @Test
    public void offlineAndNoBreakNetBlockAds() {
        setOnline(false);
        launch();
        idle(5 * 60);
        assertFlags(true, true, true);

        setOnline(true);
        // The flag is written into the package info that the package manager hands back, so
        // GetNoBreakNetCfg now reads true.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("no_break_net", true);
        idle(15 * 60);
        // The flags are (noVideo, noChaping, noBanner): video comes back online while
        // interstitials and the banner stay off.
        assertFlags(false, true, true);
    }

    @Test
    public void bannerShowsAtTheBottomLoadsOnceAndRefreshesWhileShown() {
        launch();
        MaxAdView banner = (MaxAdView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        ads.ShowBanner();
        idle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // A top margin of screen height minus the banner's height puts it at the bottom; for
        // example, an 800 px screen and a 50 px banner give a margin of 750.
        assertEquals(screenHeight - banner.getMeasuredHeight(), ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
        assertEquals(1, logged("FirebaseAnalytics", "logEvent banner展示成功"));
        idle(30);
        ads.ShowBanner();
        idle(1);
        // The second load line comes from the 30-second refresh. The ShowBanner call does not add
        // a third.
        assertEquals(2, logged(GlobalParam.LOG, "Maxbanner加载成功"));

        GlobalParam.no_banner = true;
        ads.HideBanner();
        idle(60);
        assertEquals(View.GONE, banner.getVisibility());
        // The count is unchanged after 60 seconds, so the refresh stopped once the banner was
        // hidden.
        assertEquals(2, logged(GlobalParam.LOG, "Maxbanner加载成功"));
        ads.ShowBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsClosesAndRetriesAFailedLoad() {
        setOnline(false);
        launch();
        ads.ShowInterstitial();
        setOnline(true);
        idle(2);
        // The load failed while offline, and the show while nothing was ready sends nothing to the
        // game.
        assertEquals(List.of(), unity());

        ads.ShowInterstitial();
        ads.ShowInterstitial();
        idle(1);
        // The second display fails, and the game gets it as a close.
        assertEquals(List.of("AD.onInterstitialShow()", "AD.onInterstitialClose()", "AD.onInterstitialClose()"), unity());
        assertEquals(1, logged("FirebaseAnalytics", "logEvent 插屏展示成功"));
        ads.ShowInterstitial();
        idle(1);
        // The close of the first display loaded the next ad, so a show one second later succeeds.
        assertEquals(2, logged("Unity", "AD.onInterstitialShow()"));

        GlobalParam.no_chaping = true;
        ads.ShowInterstitial();
        idle(1);
        assertEquals(2, logged("Unity", "AD.onInterstitialShow()"));
    }

    @Test
    public void interstitialByCdWaitsForTheCooldown() {
        launch();
        ads.ShowInterstitial();
        idle(1);
        ads.ShowInterstitialByCd();
        idle(59);
        // The ByCd call made one second after the first show stays blocked even after the cooldown
        // has passed.
        assertEquals(1, logged("Unity", "AD.onInterstitialShow()"));
        ads.ShowInterstitialByCd();
        idle(1);
        // By now 60 seconds have passed since the first show, so the cooldown allows this one.
        assertEquals(2, logged("Unity", "AD.onInterstitialShow()"));
    }

    @Test
    public void interstitialByGameTimeShowsAfterTheStartThenOnEverySecondEvent() {
        assertEquals("[0, 1, 2, 2]", showsByGameTime());
        // With no interval set, only the first event past the start shows one.
        GlobalParam.chaping_game = 0;
        // The log is not cleared between the two runs, so counts start at 2. Only the first event
        // of the second run adds a show.
        assertEquals("[2, 3, 3, 3]", showsByGameTime());
    }

    /** Launches the app and counts the interstitials shown after each of four game-time events. */
    private String showsByGameTime() {
        launch();
        // Each count is cumulative, taken 61 seconds after its event, so any time cooldown has run
        // out.
        int[] shown = new int[4];
        for (int i = 0; i < shown.length; i++) {
            ads.ShowInterstitialByGameTime();
            idle(61);
            shown[i] = logged("Unity", "AD.onInterstitialShow()");
        }
        return Arrays.toString(shown);
    }

    @Test
    public void videoRewardsOnlyWhenItPlays() {
        launch();
        ads.PlayVideo();
        ads.PlayVideo();
        setOnline(false);
        idle(1);
        ads.PlayVideo();
        setOnline(true);
        idle(2);
        ads.PlayVideo();
        idle(1);
        // The second play is not displayed, the third finds no video loaded.
        assertEquals(List.of("AD.onVideoClose(true)", "AD.onVideoClose(false)", "AD.onVideoClose(false)",
                "AD.onVideoClose(true)"), unity());

        GlobalParam.no_video = true;
        ads.PlayVideo();
        // With no_video set, the reward reaches the game at once, with no idle and no display.
        assertEquals("AD.onVideoClose(true)", unity().get(4));
        idle(1);
        assertEquals(2, logged(GlobalParam.LOG, "max视频：onAdDisplayed"));
    }

    @Test
    public void messagesReachTheGameObject() {
        CallbackMgr.getInstance().GetLanguageCallBack("zh_CN");
        CallbackMgr.getInstance().GoogleReviewCallBack();
        // The messages arrive without idling, so these callbacks send to the game synchronously.
        assertEquals(List.of("AD.onGetLanguage(zh_CN)", "AD.onReviewSuccess()"), unity());
    }

    private void assertFlags(boolean noVideo, boolean noChaping, boolean noBanner) {
        // Arguments follow the order of the list built from GlobalParam.
        assertEquals(List.of(noVideo, noChaping, noBanner),
                List.of(GlobalParam.no_video, GlobalParam.no_chaping, GlobalParam.no_banner));
    }

    private void setOnline(boolean online) {
        shadowOf(network).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static void idle(int seconds) {
        // Runs every main-looper task that falls due within the period, including delayed banner
        // refreshes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> unity() {
        // Messages come back in the order they were sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static int logged(String tag, String start) {
        // A prefix match is used because analytics lines carry the parameter bundle after the
        // event name.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }
}
