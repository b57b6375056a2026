// Stand-in for Google Mobile Ads: AdRequest, a plain request object the stand-in ad views load.
package com.google.android.gms.ads

import android.util.Log

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest {
            Log.d("AdsStandIn", "AdRequest.Builder.build()")
            return AdRequest()
        }
    }
}
