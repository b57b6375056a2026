// Stand-in for Google Mobile Ads: MobileAds, which only logs that the ad service was asked to start.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    fun initialize(context: Context) {
        Log.d("AdsStandIn", "MobileAds.initialize(${context.packageName})")
    }
}
