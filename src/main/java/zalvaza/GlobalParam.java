package zalvaza;

/**
 * Process-wide mutable flags and settings shared by the Application timers, AdMgr and the ad
 * classes. The three no_* ad flags start false, so every ad type is allowed until a timer sets
 * them.
 */
public class GlobalParam {
    public static boolean no_video;
    public static boolean no_chaping;
    public static boolean no_banner;
    public static boolean no_ad = false;

    /**
     * Seconds; ShowInterstitialByCd multiplies this by 1000 to compare it with milliseconds.
     */
    public static int chaping_time = 60;//插屏cd时间
    public static int chaping_game_start = 1;//游戏内插屏开始事件数
    public static int chaping_game = 2;//游戏内插屏事件频率
    public static boolean breakNetShowed = false;
    public static boolean networkCheckSwitch = true;
    public static String LOG = "tiaoyou_apk";
    public static String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String RewardedVideoAdId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String tenjinKey = "YOUR_TENJIN_API_KEY";
}
