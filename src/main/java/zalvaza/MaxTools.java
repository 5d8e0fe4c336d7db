/*
 * Keeps one lazily created shared instance and reads device state: whether the active network is
 * connected, the display height in pixels, and the boolean "no_break_net" from the application's
 * manifest meta-data, looked up through the application held in AppAplication.appAplication.
 */
package zalvaza;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MaxTools {
    private static MaxTools instance = null;
    public static MaxTools getInstance() {
        if (instance == null) {
            instance = new MaxTools();
        }
        return instance;
    }

    public static boolean checkNet(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Gives false when there is no active network at all, and true only when the active one is
        // connected.
        return info != null && info.isConnected();
    }

    public static int getScreenHeight(Activity activity){
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The application's meta-data "no_break_net" from the manifest.
     */
    public boolean GetNoBreakNetCfg(){
        try {
            // The meta-data Bundle's getBoolean gives false when the key is absent.
            return AppAplication.appAplication.getPackageManager()
                    .getApplicationInfo(AppAplication.appAplication.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getBoolean("no_break_net");
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives false, the same answer as a missing key.
            return false;
        }
    }
}
