// Stand-in for Google Mobile Ads: LoadAdError, the error a failed ad load reports.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
