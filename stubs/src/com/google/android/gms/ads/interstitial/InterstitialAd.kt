// Stand-in for Google Mobile Ads: InterstitialAd, a full-screen ad that loads at once and only logs when shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor(private val adUnitId: String) {

    fun show(activity: Activity) {
        Log.d("AdsStandIn", "InterstitialAd.show(${activity.localClassName}) for $adUnitId")
    }

    companion object {
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: InterstitialAdLoadCallback
        ) {
            Log.d("AdsStandIn", "InterstitialAd.load(${context.packageName}, $adUnitId, $adRequest)")
            loadCallback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
