package zalvaza;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

/**
 * Lazily created singleton that routes ad results back to the game. With callBackType "cs" each
 * callback becomes a Unity message to the "AD" object; with "js" it builds a JavaScript call
 * string and hands it to CallJs. A type matching neither sends nothing.
 */
public class CallbackMgr {
    private static CallbackMgr instance = null;
    public static CallbackMgr getInstance() {
        if (instance == null) {
            instance = new CallbackMgr();
        }
        return instance;
    }
    /**
     * Starts as "cs", so callbacks go to Unity unless SetType changes it.
     */
    private String callBackType = "cs";

    private void SetType(String str){
        callBackType = str;
    }

    public void VideoCallBack(boolean success){
        if (callBackType == "js"){
            if (success){
                //成功
                CallJs("zs.Native.onVideoClose(true);");
            }else{
                //失败
                CallJs("zs.Native.onVideoClose(false);");
            }
        }else if(callBackType == "cs"){
            Log.d(GlobalParam.LOG, "视频回调:" + success);
            // Unity receives the result as the text "true" or "false", because UnitySendMessage
            // carries one string argument.
            CallCs("onVideoClose", success ? "true":"false");
        }
    }

    public void InterstitialShowCallBack(){
        if (callBackType == "js"){
            CallJs("zs.Native.onInterstitialShow();");
        }else if(callBackType == "cs"){
            CallCs("onInterstitialShow", "");
        }
    }

    public void InterstitialCloseCallBack(){
        if (callBackType == "js"){
            CallJs("zs.Native.onInterstitialClose();");
        }else if(callBackType == "cs"){
            CallCs("onInterstitialClose", "");

        }
    }

    public void GetLanguageCallBack(String currentLocale){
        if (callBackType == "js"){
            // For currentLocale "en" this builds the string zs.Native.onGetLanguage('en'); the
            // locale value is inserted between single quotes.
            CallJs(String.format(Locale.getDefault(), "zs.Native.onGetLanguage('%s');", currentLocale));
        }else if(callBackType == "cs"){
            CallCs("onGetLanguage", currentLocale);
        }
    }

    public void GoogleReviewCallBack(){
        if (callBackType == "js"){
            CallJs("zs.Native.onReviewSuccess();");
        }else if(callBackType == "cs"){
            CallCs("onReviewSuccess", "");
        }
    }

    public void CallJs(String format){
    }

    public void CallCs(String code, String param){
        Log.d(GlobalParam.LOG, "Unity视频回调 code=" + code + " param=" + param);
        // Sends to the Unity GameObject named "AD", invoking the method named by code with param;
        // callbacks without a value pass an empty string.
        UnityPlayer.UnitySendMessage("AD", code, param);
    }
}
