/*
 * Robolectric tests for the blog tab of MainActivity. Each test starts the activity through Host,
 * moves the bottom pager to index 2 and calls Host.settle, sometimes with a time limit and a
 * condition, before checking the result. The helpers reach the BlogContentFragment inside
 * BlogFragment's child manager to inspect the list, the details screen, text-to-speech, the notify
 * button and the error dialog. Subscription rows are read and written on a background thread, and
 * tearDown stops Koin so the next test can start a fresh context.
 */
package com.qualetec.gcamatorv5

import android.Manifest
import com.example.gcamatorv5.Blog
import com.example.gcamatorv5.adapters.BlogItemAdapter
import com.example.gcamatorv5.adapters.BlogItemViewHolder
import com.example.gcamatorv5.fragments.BlogContentFragment
import com.example.gcamatorv5.fragments.BlogDetailsFragment
import com.example.gcamatorv5.fragments.BlogFragment
import com.example.gcamatorv5.room.GCamatorDatabase
import com.example.gcamatorv5.room.model.Subscriber
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.qualetec.gcamator.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.net.URL
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BlogTabTest {

    @After
    fun tearDown() {
        // Koin refuses to start while a global context is still running, so each test's start
        // needs this.
        stopKoin()
    }

    private fun openBlogTab(): MainActivity {
        // The device is set before start so each test sees the same manufacturer and model.
        Host.device("samsung", "SM-G991B", "13", 3)
        val activity = Host.start()
        activity.mainBinding.navBarPager.currentItem = 2
        Host.settle()
        return activity
    }

    /**
     * single() throws unless exactly one BlogFragment exists and its child manager holds exactly
     * one fragment.
     */
    private fun content(activity: MainActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<BlogFragment>().single().childFragmentManager.fragments.single() as BlogContentFragment

    /**
     * The cast fails if row 0 has no view holder yet, for instance before the list has been laid
     * out.
     */
    private fun firstRow(activity: MainActivity) =
        content(activity).binding.blogRecycler.findViewHolderForAdapterPosition(0) as BlogItemViewHolder

    private fun grantNotifications() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** The stored subscription rows (Room refuses the main thread). */
    private fun stored(): List<Boolean> {
        var rows = emptyList<Boolean>()
        // join() waits for the query thread and makes its write to rows visible here, so rows is
        // never read before the query ends.
        thread { rows = GlobalContext.get().get<GCamatorDatabase>().subscriberDao().getSubscriber().map { it.isSubscriber } }.join()
        return rows
    }

    /**
     * Compares the icon by the resource id it was created from, not by its pixels.
     */
    private fun notifyIcon(activity: MainActivity) = shadowOf(content(activity).binding.notify.drawable).createdFromResId

    /**
     * Reads the count from the server on each call, so a before and after value can be compared
     * around a tap.
     */
    private fun serverViews(id: Int) =
        Gson().fromJson(URL(Host.server + "getblogsnew").readText(), Array<Blog>::class.java).single { it.id == id }.viewCount

    @Test
    fun blogTabListsTheBlogsNewestFirstWithCoverTextViewCountAndBanner() {
        val activity = openBlogTab()
        val content = content(activity)
        val blogs = (content.binding.blogRecycler.adapter as BlogItemAdapter).blogs.map { it.blog }
        // The stub serves ids 1, 2, 3 in that order.
        assertEquals(listOf(3, 2, 1), blogs.map { it.id })
        val row = firstRow(activity).binding
        assertEquals("Loading a config file", row.title.text.toString())
        // Requiring no '<' shows the text is shown without markup.
        assertTrue(row.text.text.startsWith("Most ports read settings from a config file.") && '<' !in row.text.text)
        assertEquals(blogs[0].viewCount.toString(), row.viewCount.text.toString())
        assertEquals("Speak", row.speak.text.toString())
        Host.settle(10000) { row.cover.drawable != null }
        assertNotNull(row.cover.drawable)
        assertEquals("Stand-in ad", content.binding.adView.text.toString())
    }

    @Test
    fun tappingABlogOpensItsDetailsCountsTheViewAndLogsTheScreenBackReturnsToTheList() {
        val activity = openBlogTab()
        // Taken before the tap; the view must raise it by exactly one, so 5 before means 6 after.
        val before = serverViews(3)
        firstRow(activity).itemView.performClick()
        Host.settle()
        val details = activity.supportFragmentManager.fragments.filterIsInstance<BlogDetailsFragment>().single()
        assertTrue(details.requireView().isShown)
        assertEquals("Loading a config file", details.binding.title.text.toString())
        val text = details.binding.text.text
        assertTrue(text.startsWith("Most ports read settings from a config file.") && '<' !in text)
        Host.settle(10000) { details.binding.cover.drawable != null }
        assertNotNull(details.binding.cover.drawable)
        assertEquals(before + 1, serverViews(3))
        assertTrue(ShadowLog.getLogsForTag("FirebaseStandIn").any { "logEvent(screen_view" in it.msg })

        activity.onBackPressedDispatcher.onBackPressed()
        Host.settle(300)
        assertFalse(details.isAdded)
        assertTrue(content(activity).binding.blogRecycler.isShown)
    }

    @Test
    fun speakReadsTheTextSentenceBySentenceAndStopEndsIt() {
        val activity = openBlogTab()
        val speak = firstRow(activity).binding.speak
        speak.performClick()
        // Waits until a TextToSpeech instance exists and has spoken at least one entry.
        Host.settle(10000) { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).spokenTextList.isNotEmpty() } == true }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("Stop", speak.text.toString())
        // At the first check only the first sentence is spoken, without its period.
        assertEquals(listOf("Most ports read settings from a config file"), tts.spokenTextList)
        Host.settle(10000) { speak.text.toString() == "Speak" }
        assertEquals(
            listOf(
                "Most ports read settings from a config file", "Copy the file into the folder the port names",
                "Double-tap the area beside the shutter button and choose the file", "Restart the app to apply it", ""
            ),
            tts.spokenTextList
        )

        speak.performClick()
        // More than five entries means the second reading has begun after the first full list of
        // five.
        Host.settle(10000) { tts.spokenTextList.size > 5 }
        speak.performClick()
        Host.settle(300)
        assertEquals("Speak", speak.text.toString())
        assertTrue(tts.isStopped)
        Host.settle(2000)
        // A full second reading would reach 10 entries; staying under 8 after the wait shows stop
        // ended it.
        assertTrue(tts.spokenTextList.size < 8)
    }

    @Test
    fun notifyButtonTogglesTheStoredSubscriptionTheTopicTheToastAndTheIcon() {
        grantNotifications()
        val activity = openBlogTab()
        // Row 0 is created, unsubscribed, when the tab opens.
        assertEquals(listOf(false), stored())
        assertEquals(R.drawable.notify, notifyIcon(activity))

        content(activity).binding.notify.performClick()
        Host.settle(500)
        assertEquals(listOf(true), stored())
        assertTrue("FIREBASE_BLOG_SUBSCRIBE_TOPIC" in FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals("Blog notifications are on", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.notify_on, notifyIcon(activity))

        content(activity).binding.notify.performClick()
        Host.settle(500)
        assertEquals(listOf(false), stored())
        assertFalse("FIREBASE_BLOG_SUBSCRIBE_TOPIC" in FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals("Blog notifications are off", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.notify, notifyIcon(activity))
    }

    @Test
    fun aStoredSubscriptionIsKeptAndShownWhenTheTabOpens() {
        // Stored before the tab opens, so the tab must read it rather than create row 0
        // unsubscribed.
        thread { GlobalContext.get().get<GCamatorDatabase>().subscriberDao().insertSubscriber(Subscriber(0, true)) }.join()
        val activity = openBlogTab()
        assertEquals(listOf(true), stored())
        assertEquals(R.drawable.notify_on, notifyIcon(activity))
    }

    @Test
    fun withoutTheNotificationPermissionATapAsksForItAndATapAfterTheGrantToggles() {
        val activity = openBlogTab()
        val atStart = shadowOf(activity).lastRequestedPermission
        content(activity).binding.notify.performClick()
        Host.settle(500)
        val asked = shadowOf(activity).lastRequestedPermission
        // A different request object than at start shows this tap made a new permission request.
        assertNotSame(atStart, asked)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        assertEquals(listOf(false), stored())
        assertEquals(R.drawable.notify, notifyIcon(activity))

        grantNotifications()
        content(activity).binding.notify.performClick()
        Host.settle(500)
        assertEquals(listOf(true), stored())
        assertEquals(R.drawable.notify_on, notifyIcon(activity))
    }

    @Test
    fun aFailedBlogLoadShowsTheConnectionError() {
        // The unreachable base URL makes the blog load fail.
        val activity = Host.start("https://127.0.0.1:1/api/values/")
        Host.settle()
        // Clears dialogs from startup so the check below sees only what the blog tab shows.
        ShadowDialog.reset()
        // Switches with no smooth scroll, so the page changes at once.
        activity.mainBinding.navBarPager.setCurrentItem(2, false)
        Host.settle()
        assertTrue(Host.screen(activity).endsWith("[dialog]\nalertTitle: Error\nmessage: Connection Error\nbutton1: Ok"))
    }
}
