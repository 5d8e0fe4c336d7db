// Stand-in for the Unity engine's player: a plain view, and messages to the game written to the log.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /** Logs the message that the game object would receive, as "AD.onVideoClose(true)". */
    public static void UnitySendMessage(String object, String method, String param) {
        Log.d("Unity", object + "." + method + "(" + param + ")");
    }
}
