// Stand-in for Google Mobile Ads: InterstitialAdLoadCallback, the callbacks of an interstitial load.
package com.google.android.gms.ads.interstitial

import android.util.Log
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("AdsStandIn", "InterstitialAdLoadCallback.onAdLoaded($interstitialAd)")
    }

    open fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("AdsStandIn", "InterstitialAdLoadCallback.onAdFailedToLoad(${adError.code}, ${adError.message})")
    }
}
