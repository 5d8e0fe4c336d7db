// Stand-in for the AppLovin MAX SDK (an ad service): why a load or a display failed.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return message;
    }

    /** No mediated network is asked here, so there is no waterfall. */
    public Object getWaterfall() {
        return null;
    }
}
