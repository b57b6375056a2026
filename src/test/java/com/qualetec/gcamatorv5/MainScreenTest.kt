/*
 * Tests the main screen's start with and without a network, the notification permission flow and
 * the page button, starting the samsung SM-G991B device through Host each time. Ad behaviour is
 * read from lines counted by prefix under the ad log tag, and messaging from the Firebase
 * Messaging topic set.
 */
package com.qualetec.gcamatorv5

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.qualetec.gcamator.R
import com.qualetec.gcamatorv5.tools.adTool
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The main screen's start (J1), the start without a network (J2) and the Facebook button (J3). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's start set it up again.
        stopKoin()
    }

    /**
     * With network false the default network is made inactive before start, so MainActivity starts
     * offline.
     */
    private fun start(network: Boolean = true): MainActivity {
        Host.device("samsung", "SM-G991B", "13", 3)
        Host.network(network)
        return Host.start().also { Host.settle() }
    }

    private fun adLogs(prefix: String) = ShadowLog.getLogsForTag("AdsStandIn").count { it.msg.startsWith(prefix) }

    @Test
    fun startShowsTabsBadgeAdsTopicsAndAsksForNotifications() {
        // Unsubscribing first means the topic check below proves this start subscribed again.
        FirebaseMessaging.getInstance().run { unsubscribeFromTopic("all"); unsubscribeFromTopic("5.1.19") }
        // Read before start, so the test can show start replaced it with a new interstitial.
        val interstitialBefore = adTool.interstitial
        val activity = start()

        val tabs = activity.mainBinding.pagerTablayout
        assertEquals(
            listOf(R.drawable.home, R.drawable.files, R.drawable.blog),
            (0 until tabs.tabCount).map { shadowOf(tabs.getTabAt(it)!!.icon).createdFromResId }
        )
        // Only the third tab carries a badge, and that badge shows no number.
        assertEquals(listOf(null, null, false), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.badge?.hasNumber() })

        // Ads: started at most once for the process, the interstitial kept, the request on every banner.
        assertTrue(adLogs("MobileAds.initialize") <= 1)
        assertNotNull(adTool.interstitial)
        assertNotSame(interstitialBefore, adTool.interstitial)
        // Counted from here, as the screens of earlier tests in this process observe the request too.
        val request = adTool.adRequest.value!!
        val loadsBefore = adLogs("AdView.loadAd($request)")
        activity.mainBinding.navBarPager.currentItem = 1
        Host.settle(500)
        activity.mainBinding.navBarPager.currentItem = 2
        Host.settle(500)
        // Paging to tabs 1 and 2 loads one banner on each with the shared request.
        assertEquals(2, adLogs("AdView.loadAd($request)") - loadsBefore)

        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.containsAll(listOf("all", "5.1.19")))

        // Start asks for POST_NOTIFICATIONS, and answering granted shows the granted toast.
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(activity.getString(R.string.PERMISSION_GRANTED), ShadowToast.getTextOfLatestToast())

        activity.recreate()
        Host.settle(500)
        // Recreating destroys the first activity, which destroys its native ad once.
        assertEquals(1, adLogs("NativeAd.destroy()"))
    }

    @Test
    fun notificationPermissionDeniedShowsNoToastAndOnceGrantedIsNotAskedAgain() {
        val activity = start()
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denial shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount())

        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is held, a fresh start asks for nothing.
        assertNull(shadowOf(Host.start()).lastRequestedPermission)
    }

    @Test
    fun withoutNetworkOnlyTheNoInternetDialogShowsAndItsOkClosesTheApp() {
        val activity = start(network = false)
        // Offline, no tabs are built and no permission is asked; the no-internet dialog is the
        // only one shown and ends the screen text.
        assertEquals(0, activity.mainBinding.pagerTablayout.tabCount)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(Host.screen(activity).endsWith("[dialog]\nmessage: " + activity.getString(R.string.no_internet) + "\nbutton1: OK"))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(200)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun facebookButtonOpensTheFacebookApp() {
        val activity = start()
        // Robolectric does not check whether an intent resolves unless told to, so the app's URI
        // is started as it is.
        activity.mainBinding.facebookPageButton.performClick()
        assertEquals("fb://facewebmodal/f?href=https://facebook.com/ExamplePage", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun facebookButtonOpensTheBrowserWhereNoAppHandlesFacebook() {
        val activity = start()
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"))
        val browserApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, browserApp)
        // With checks on, starting the app's URI, which nothing resolves, fails, so the button
        // falls back to the browser URL registered just above.
        shadowOf(activity.application).checkActivities(true)

        activity.mainBinding.facebookPageButton.performClick()
        assertEquals(browser.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }
}
