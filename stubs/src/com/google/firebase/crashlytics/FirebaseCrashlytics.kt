// Stand-in for Firebase Crashlytics: FirebaseCrashlytics, which logs each exception it is given.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e("FirebaseStandIn", "FirebaseCrashlytics.recordException", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }
}
