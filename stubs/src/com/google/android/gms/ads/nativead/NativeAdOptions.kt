// Stand-in for Google Mobile Ads: NativeAdOptions, the settings of a native ad request.
package com.google.android.gms.ads.nativead

import android.util.Log
import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(val videoOptions: VideoOptions?) {

    class Builder {
        private var videoOptions: VideoOptions? = null

        fun setVideoOptions(videoOptions: VideoOptions): Builder {
            Log.d("AdsStandIn", "NativeAdOptions.Builder.setVideoOptions($videoOptions)")
            this.videoOptions = videoOptions
            return this
        }

        fun build(): NativeAdOptions = NativeAdOptions(videoOptions)
    }
}
