/*
 * Keeps process-wide Google Mobile Ads state in a companion object: an SDK-initialized flag, the
 * latest AdRequest published through LiveData, the last native ad and the loaded interstitial.
 * Both initializeNativeAd and initializeAds call initializeMobileAdsBase first, and once the flag
 * is set, later calls skip MobileAds.initialize. Loads are asynchronous. The native ad arrives
 * through the onNativeLoaded callback, and the interstitial is stored only when its load succeeds.
 */
package com.qualetec.gcamatorv5.tools

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.qualetec.gcamator.R

class adTool {

    companion object{
        /**
         * The request initializeAds builds; every banner observes it and loads each new one.
         */
        val adRequest = MutableLiveData<AdRequest>()
        /**
         * Read it through interstitial, which returns null instead of throwing while no load has
         * succeeded.
         */
        lateinit var interstitialAd: InterstitialAd
        var isInitializedMobileAds =false
        /**
         * This holds the most recent native ad and stays null until the first successful load.
         */
        var nativeAd: NativeAd? = null

        @SuppressLint("TimberArgCount")
        fun initializeNativeAd(context: Context, onNativeLoaded: (nativeAd: NativeAd) -> Unit) {
            initializeMobileAdsBase(context)
            val adLoader = AdLoader.Builder(context, context.getString(R.string.native_id))
                .forNativeAd {
                    // The ad is stored before the callback runs, so the callback can also reach it
                    // through adTool.nativeAd.
                    nativeAd = it
                    onNativeLoaded(it)
                    Log.d("Ad", "Loaded")
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        // A failed load is only logged by its error code, so onNativeLoaded is not
                        // called and nativeAd keeps its previous value.
                        Log.d("Ad", (p0.code).toString())
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    ).build()
                ).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        val interstitial: InterstitialAd? get() {
            return if (this::interstitialAd.isInitialized)
                interstitialAd
            else
                null
        }

        private fun initializeMobileAdsBase(context: Context) {
            if (isInitializedMobileAds) return
            MobileAds.initialize(context)
            isInitializedMobileAds = true
        }

        @SuppressLint("TimberArgCount")
        fun initializeAds(context: Context) {
            initializeMobileAdsBase(context)
            // Replaced on every call; the interstitial is loaded with the same request.
            val request = AdRequest.Builder().build()
            adRequest.value = request
            InterstitialAd.load(context,context.getString(R.string.interstetial_id),request,
                object : InterstitialAdLoadCallback(){
                    override fun onAdLoaded(p0: InterstitialAd) {
                        // Each successful load replaces the earlier interstitial, while a failed
                        // load leaves the earlier one in place.
                        interstitialAd = p0
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        Log.d("ADLOAD",p0.message)
                    }
                }
            )
        }
    }
}
