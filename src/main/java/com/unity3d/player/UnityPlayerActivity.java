package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import zalvaza.ad.AdMgr;

/**
 * The launcher: shows the Unity view and starts the ad SDK.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * The game's activity, which the ad classes show their ads on.
     */
    public static Activity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        setContentView(new UnityPlayer(this));
        AdMgr.getInstance().InitSDK();
    }
}
