// Stand-in for Firebase Cloud Messaging: FirebaseMessagingService, a Service that hands each started intent to onMessageReceived as a RemoteMessage.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

open class FirebaseMessagingService : Service() {

    /**
     * The intent's extras "title" and "body" become the message's notification; every other
     * extra becomes an entry of its data.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null) {
            val title = extras.getString("title")
            val body = extras.getString("body")
            val data = HashMap<String, String>()
            for (key in extras.keySet()) {
                if (key != "title" && key != "body") {
                    @Suppress("DEPRECATION")
                    data[key] = extras.get(key).toString()
                }
            }
            val notification =
                if (title != null || body != null) RemoteMessage.Notification(title, body) else null
            Log.d("FirebaseStandIn", "FirebaseMessagingService: message title=$title body=$body data=$data")
            onMessageReceived(RemoteMessage(notification, data))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun onMessageReceived(message: RemoteMessage) {
        Log.d("FirebaseStandIn", "FirebaseMessagingService.onMessageReceived(${message.notification?.title})")
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
