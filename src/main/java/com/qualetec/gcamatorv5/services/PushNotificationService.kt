/*
 * Receives Firebase Cloud Messaging messages and turns each one into a high-importance system
 * notification. onMessageReceived passes every message to sendNotification, which plays a bundled
 * sound, registers the channel and posts a notification built from the message's title and body.
 */
package com.qualetec.gcamatorv5.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.qualetec.gcamator.R

class PushNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Show push notification
        sendNotification(message)
    }

    /**
     * Sends push notification
     */
    private fun sendNotification(messageReceived: RemoteMessage?) {

        // The sound plays on every message received, even if no notification fields are set.
        // The player is released once the sound ends.
        MediaPlayer.create(applicationContext, R.raw.notification)?.apply { setOnCompletionListener { it.release() } }?.start()

        // The same string resource serves as both the channel id and its visible name, and the
        // builder below must use that same id.
        val notificationChannel = NotificationChannel(getString(R.string.notification_channel_id),
            getString(R.string.notification_channel_id),
            NotificationManager.IMPORTANCE_HIGH)

        // A message without a notification payload gives null title and text, so only the icon is
        // shown.
        val notification = NotificationCompat.Builder(applicationContext, getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(messageReceived?.notification?.title)
            .setContentText(messageReceived?.notification?.body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is recreated on every message, and it must exist before notify on Android 8
        // and later.
        notificationManager.createNotificationChannel(notificationChannel)
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(1, notification)
    }
}
