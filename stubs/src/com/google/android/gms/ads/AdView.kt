// Stand-in for Google Mobile Ads: AdView, a banner view that shows a plain stand-in ad once loaded.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    fun loadAd(adRequest: AdRequest) {
        Log.d("AdsStandIn", "AdView.loadAd($adRequest) on view $id")
        text = "Stand-in ad"
    }
}
