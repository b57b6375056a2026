// Stand-in for Google Mobile Ads: NativeAd, a plain stand-in ad with the assets the app reads.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import android.util.Log
import com.google.android.gms.ads.MediaContent

class NativeAd(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val icon: Image?,
    val starRating: Double?,
    val store: String?,
    val advertiser: String?,
    val price: String?,
    val mediaContent: MediaContent?
) {

    fun destroy() {
        Log.d("AdsStandIn", "NativeAd.destroy() for \"$headline\"")
    }

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
