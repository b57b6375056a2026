// Stand-in for Google Mobile Ads: AdListener, the callbacks an ad loader reports to.
package com.google.android.gms.ads

import android.util.Log

open class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("AdsStandIn", "AdListener.onAdFailedToLoad(${adError.code}, ${adError.message})")
    }
}
