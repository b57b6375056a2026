// Stand-in for Google Mobile Ads: NativeAdView, the container the app binds a native ad's views into.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    // Callers both assign this property and call setMediaView(); the setter's JVM name is
    // changed so that the two do not clash.
    var mediaView: MediaView? = null
        @JvmName("assignMediaView")
        set(value) {
            Log.d("AdsStandIn", "NativeAdView.mediaView = ${value?.id}")
            field = value
        }

    fun setMediaView(view: MediaView?) {
        mediaView = view
    }

    fun setHeadlineView(view: View) = logView("Headline", view)

    fun setBodyView(view: View) = logView("Body", view)

    fun setCallToActionView(view: View) = logView("CallToAction", view)

    fun setStoreView(view: View) = logView("Store", view)

    fun setAdvertiserView(view: View) = logView("Advertiser", view)

    fun setStarRatingView(view: View) = logView("StarRating", view)

    fun setNativeAd(nativeAd: NativeAd) {
        Log.d("AdsStandIn", "NativeAdView.setNativeAd(\"${nativeAd.headline}\")")
        // As the ad service does, the registered media view shows the ad's media content.
        val content = nativeAd.mediaContent
        if (content != null) mediaView?.setMediaContent(content)
    }

    private fun logView(asset: String, view: View) {
        Log.d("AdsStandIn", "NativeAdView.set${asset}View(${view.id})")
    }
}
