// Stand-in for Google Mobile Ads: MediaContent, the media of a native ad (a plain image here).
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
