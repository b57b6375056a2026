// Stand-in for Google Mobile Ads: VideoOptions, the video settings of a native ad request.
package com.google.android.gms.ads

import android.util.Log

class VideoOptions private constructor(val startMuted: Boolean) {

    class Builder {
        private var startMuted = true

        fun setStartMuted(startMuted: Boolean): Builder {
            Log.d("AdsStandIn", "VideoOptions.Builder.setStartMuted($startMuted)")
            this.startMuted = startMuted
            return this
        }

        fun build(): VideoOptions = VideoOptions(startMuted)
    }
}
