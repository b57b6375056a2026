// Stand-in for Google Mobile Ads: AdLoader, which "loads" a plain stand-in native ad at once.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener?
) {

    fun loadAd(adRequest: AdRequest) {
        Log.d("AdsStandIn", "AdLoader.loadAd($adRequest) for $adUnitId")
        val nativeAd = NativeAd(
            headline = "Stand-in ad",
            body = "Stand-in ad body",
            callToAction = "Open",
            icon = NativeAd.Image(ColorDrawable(Color.GRAY)),
            starRating = null,
            store = null,
            advertiser = "Stand-in advertiser",
            price = null,
            mediaContent = MediaContent(ColorDrawable(Color.LTGRAY))
        )
        // Calls back at once inside loadAd with fixed assets, unlike Google Mobile Ads, which
        // loads over the network and reports later.
        onNativeAdLoadedListener?.onNativeAdLoaded(nativeAd)
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener? = null

        init {
            Log.d("AdsStandIn", "AdLoader.Builder(${context.packageName}, $adUnitId)")
        }

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            Log.d("AdsStandIn", "AdLoader.Builder.forNativeAd")
            onNativeAdLoadedListener = listener
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            // The stand-in never fails to load, so the listener is never called back.
            Log.d("AdsStandIn", "AdLoader.Builder.withAdListener($listener)")
            return this
        }

        /**
         * Options are ignored here; the real builder applies them to the ad request.
         */
        fun withNativeAdOptions(options: NativeAdOptions): Builder {
            Log.d("AdsStandIn", "AdLoader.Builder.withNativeAdOptions($options)")
            return this
        }

        fun build(): AdLoader = AdLoader(adUnitId, onNativeAdLoadedListener)
    }
}
