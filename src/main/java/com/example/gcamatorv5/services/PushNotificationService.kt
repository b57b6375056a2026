/*
 * Turns each Firebase message into a sound and a high-priority notification: sendNotification
 * plays a raw sound, registers the channel and posts a notification filled from the message's data
 * payload.
 */
package com.example.gcamatorv5.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.MediaPlayer
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.qualetec.gcamator.R

class PushNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        sendNotification(message)
    }

    private fun sendNotification(message: RemoteMessage) {
        // Plays on every received message, separately from the notification sound; the player is
        // released once the sound ends.
        MediaPlayer.create(applicationContext, R.raw.notification)?.apply { setOnCompletionListener { it.release() } }?.start()

        val importance = NotificationManager.IMPORTANCE_HIGH
        // One string resource serves as both channel id and visible channel name.
        val mChannel = NotificationChannel(
            getString(R.string.notification_channel_id),
            getString(R.string.notification_channel_id),
            importance
        )

        // Title and text are read from the data map by configured keys; an absent key yields null
        // and leaves that field empty.
        val builder = NotificationCompat.Builder(applicationContext, getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(message.data[getString(R.string.notification_title_key)])
            .setContentText(message.data[getString(R.string.notification_text_key)])
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(mChannel)
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(1, builder.build())
    }


}
