// Stand-in for the AppLovin MAX SDK (an ad service): an ad that loaded.
package com.applovin.mediation;

public class MaxAd {
}
