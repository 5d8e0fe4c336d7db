// Stand-in for SafeDK (an ad-review SDK that a build plugin weaves in): its hook does nothing here.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
