// Stand-in for Firebase Analytics: FirebaseAnalytics, which logs each event it is given.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /**
     * Only logs the event, unlike Firebase Analytics, which records it for upload.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseStandIn", "FirebaseAnalytics.logEvent($name, $params)")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics {
            Log.d("FirebaseStandIn", "FirebaseAnalytics.getInstance(${context.packageName})")
            return instance
        }
    }
}
