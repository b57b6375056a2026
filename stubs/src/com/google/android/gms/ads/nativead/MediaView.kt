// Stand-in for Google Mobile Ads: MediaView, which shows a native ad's media content (its image).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setMediaContent(mediaContent: MediaContent) {
        Log.d("AdsStandIn", "MediaView.setMediaContent($mediaContent) on view $id")
        background = mediaContent.mainImage
    }
}
