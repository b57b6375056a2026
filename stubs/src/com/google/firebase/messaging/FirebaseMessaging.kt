// Stand-in for Firebase Cloud Messaging: FirebaseMessaging, which keeps the topics subscribed to in this process.
package com.google.firebase.messaging

import android.util.Log
import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {
    private val topics = mutableSetOf<String>()

    /** The topics subscribed to so far, for runs and tests to see. */
    val subscribedTopics: Set<String>
        get() = topics.toSet()

    fun subscribeToTopic(topic: String): Task<Void> {
        Log.d("FirebaseStandIn", "FirebaseMessaging.subscribeToTopic($topic)")
        topics.add(topic)
        return Task()
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        Log.d("FirebaseStandIn", "FirebaseMessaging.unsubscribeFromTopic($topic)")
        topics.remove(topic)
        return Task()
    }

    companion object {
        private val instance = FirebaseMessaging()

        fun getInstance(): FirebaseMessaging = instance
    }
}
