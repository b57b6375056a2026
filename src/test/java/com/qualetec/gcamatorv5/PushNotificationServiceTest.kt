/*
 * Checks under Robolectric that a push message reaches the service the manifest registers for the
 * messaging event and becomes one notification and one started media player. The test finds that
 * service through the package manager and starts it with an intent. The messaging service turns
 * the intent's "title" and "body" extras into the message's notification. The test then reads the
 * shadow notification manager and the players kept by the create listener.
 */
package com.qualetec.gcamatorv5

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.qualetec.gcamator.R
import com.qualetec.gcamatorv5.services.PushNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** A push message (J18): the service the manifest declares for it posts a notification and plays the sound. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    @After
    fun tearDown() {
        // Clears Koin's global context, which would otherwise outlive this test in the shared JVM.
        stopKoin()
    }

    @Test
    fun pushMessageBecomesANotificationWithItsSound() {
        val context = RuntimeEnvironment.getApplication()
        // The platform's media player knows the sound file; each player made is kept to look at.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }

        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        // single() fails the test if no service, or more than one, answers the messaging action.
        val declared = context.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        assertEquals(PushNotificationService::class.java.name, declared)
        val message = Intent(event).putExtra("title", "New GCam").putExtra("body", "A port for your phone is out")
        // Flags 0 and start id 1 run onStartCommand on this thread, so the checks below see what
        // it posted.
        Robolectric.buildService(PushNotificationService::class.java, message).create().startCommand(0, 1)

        val manager = context.getSystemService(NotificationManager::class.java)!!
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New GCam", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A port for your phone is out", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(context.getString(R.string.notification_channel_id), notification.channelId)
        // The channel must be registered, not just named, since Android 8 and later drops
        // notifications posted to unknown channels.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        assertEquals(R.drawable.ic_stat_name, notification.smallIcon.resId)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }
}
