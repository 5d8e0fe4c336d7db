// Stand-in for SafeDK (an ad-review SDK that a build plugin weaves in): its log lines.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
