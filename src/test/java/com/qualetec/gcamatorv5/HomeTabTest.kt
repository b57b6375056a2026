/*
 * Drives the home tab end to end under Robolectric: each test sets the device's identity, Android
 * release and first camera level through Host, starts MainActivity against a backend URL, and
 * settles the main looper and background calls before reading views. Helpers read the Camera2
 * status span, page to the list tab and back, and build the similar-device screen from the intent
 * the not-found card's button records. The similar-device and error checks read only the latest
 * dialog, so they rely on no newer dialog having appeared.
 */
package com.qualetec.gcamatorv5

import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.qualetec.gcamator.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** The home tab: Camera2 status, this device's port or the not-found card, request, similar devices, errors. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Koin's global context outlives the test's application, so it is stopped after each test to
     * let the next start set it up again.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A backend whose every call fails; the tests that pass it expect the Connection Error dialog
     * or an empty similar search.
     */
    private val down = "https://127.0.0.1:1/api/values/"

    /**
     * Level defaults to INFO_SUPPORTED_HARDWARE_LEVEL_3 and release to "13"; a null level adds no
     * camera at all.
     */
    private fun start(man: String, model: String, release: String = "13", level: Int? = 3, backend: String = Host.server): MainActivity {
        Host.device(man, model, release, level)
        // Settling after start returns gives onCreate's background calls their default 1500 ms
        // before any assertion reads a view.
        return Host.start(backend).also { Host.settle() }
    }

    /**
     * requireViewById throws when the id is missing, so an absent view fails the test instead of
     * yielding null.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    /** The status text, and the word its one coloured span covers with that colour. */
    private fun status(activity: MainActivity): Triple<String, String, Int> {
        val text = activity.requireViewById<TextView>(R.id.c2a_status).text as Spanned
        // single() fails the test unless exactly one ForegroundColorSpan lies on the status text.
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        // For example, "Camera2 API is enabled" with the span over "enabled" yields that text,
        // "enabled" and the span's green.
        return Triple(text.toString(), text.substring(text.getSpanStart(span), text.getSpanEnd(span)), span.foregroundColor)
    }

    /** The user opens the list tab (which loads the ports) and comes back home. */
    private fun visitListTab(activity: MainActivity) {
        // Page 1 is the list tab; settling there lets its calls finish, and the shorter 300 ms
        // settle after returning to page 0 lets the home tab redraw.
        activity.mainBinding.navBarPager.currentItem = 1
        Host.settle()
        activity.mainBinding.navBarPager.currentItem = 0
        Host.settle(300)
    }

    /** Taps the not-found card's similar-device button and runs the screen it starts. */
    private fun openSimilar(activity: MainActivity): SimilarGcamActivity {
        activity.requireViewById<View>(R.id.similar_gcam_button).performClick()
        // Robolectric only records the started intent; nextStartedActivity pops it, so the screen
        // is built with the very intent the button sent.
        val intent = shadowOf(activity).nextStartedActivity
        // setup() runs create, start and resume, and the settle lets the screen's search finish.
        return Robolectric.buildActivity(SimilarGcamActivity::class.java, intent).setup().get().also { Host.settle() }
    }

    /**
     * Fails the test if the latest dialog is missing or not an appcompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Shared by every search that finds nothing, including one whose calls fail, so each such path
     * must end in the same status, empty frame and dialog.
     */
    private fun assertNoSimilarDevice(similar: SimilarGcamActivity) {
        assertEquals("FINISHED ! ! !", text(similar, R.id.gcam_searching_status))
        assertEquals(0, similar.binding.gcamFrame.childCount)
        assertEquals("We can't find similar devices", dialog().requireViewById<TextView>(android.R.id.message).text)
        // dialog() is read again here, so the click reaches the dialog just checked only if
        // nothing newer has been shown.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle(100)
        assertTrue(similar.isFinishing)
    }

    @Test
    fun j5_statusSaysEnabledInGreenOnLevel3() {
        // Only LEVEL_3 reads as enabled, with the span in green rgb(50, 205, 50).
        val activity = start("samsung", "SM-G991B", level = CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3)
        assertEquals(Triple("Camera2 API is enabled", "enabled", Color.rgb(50, 205, 50)), status(activity))
    }

    @Test
    fun statusFollowsTheFirstCamerasLevel() {
        // The camera manager keeps its cameras across the loop's starts, so each pass removes
        // camera "0" left by the previous one before Host.device adds its own; after the null pass
        // the list is empty and nothing is removed.
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        val disabled = Triple("Camera2 API is disabled", "disabled", Color.RED)
        val partially = Triple("Camera2 API is partially enabled", "partially enabled", Color.rgb(150, 150, 0))
        // FULL reads as partially enabled in rgb(150, 150, 0), while LIMITED, LEGACY and no camera
        // at all read as disabled in red.
        for ((level, expected) in listOf(
            null to disabled,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED to disabled,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY to disabled,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL to partially
        )) {
            if (manager.cameraIdList.isNotEmpty()) shadowOf(manager).removeCamera("0")
            // The level goes into the assertion message so that a failing pass names its case.
            assertEquals("level $level", expected, status(start("samsung", "SM-G991B", level = level)))
        }
    }

    @Test
    fun j6_foundPortReplacesThePlaceholderWithItsCard() {
        // SM-G991B on release 13 has a port, so the not-found card's fragment is absent and the
        // port card is filled in its place.
        val activity = start("samsung", "SM-G991B")
        assertNull(activity.findViewById(R.id.gcam_item_fragment))
        assertEquals("Samsung SM-G991B", text(activity, R.id.model))
        assertEquals("Android 13", text(activity, R.id.android_version))
        assertEquals("GCam 8.7", text(activity, R.id.gcam_version))
        // createdFromResId tells which drawable the logo was loaded from: "samsung" maps to
        // R.drawable.samsung, while the model line shows the name capitalised.
        val logo = activity.requireViewById<ImageView>(R.id.manufacturer_logo).drawable
        assertEquals(R.drawable.samsung, shadowOf(logo).createdFromResId)
    }

    @Test
    fun foundPortTakesTheReleasesFirstTwoCharactersAndLauncherLogoWithoutAManufacturerLogo() {
        // Release "13.1" still matches the port for "13", giving GCam 8.6.
        val activity = start("Fairphone", "FP4", release = "13.1")
        assertEquals("Fairphone FP4", text(activity, R.id.model))
        assertEquals("GCam 8.6", text(activity, R.id.gcam_version))
        val logo = activity.requireViewById<ImageView>(R.id.manufacturer_logo).drawable
        // With no logo for this manufacturer, the launcher foreground is shown instead.
        assertEquals(R.drawable.ic_launcher_foreground, shadowOf(logo).createdFromResId)
    }

    @Test
    fun j7_nativeAdIsBoundIntoTheHomeAdViews() {
        val activity = start("samsung", "SM-G991B")
        assertEquals("Stand-in ad", text(activity, R.id.primary))
        assertEquals("Stand-in advertiser", text(activity, R.id.secondary))
        assertEquals("Stand-in ad body", text(activity, R.id.body))
        assertEquals("Open", text(activity, R.id.cta))
        // The rating bar stays gone, and the icon must be both shown and given a drawable.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.rating_bar).visibility)
        assertTrue(activity.requireViewById<ImageView>(R.id.icon).let { it.isShown && it.drawable != null })
        // Each NativeAdView call is logged under the ad log tag; only the last six lines are
        // compared, so lines from earlier binds are ignored, and their order is the order of the
        // binding's calls, ending with setNativeAd.
        val bound = ShadowLog.getLogsForTag("AdsStandIn").map { it.msg }.filter { it.startsWith("NativeAdView.") }
        assertEquals(
            listOf(
                "setCallToActionView(${R.id.cta})", "setHeadlineView(${R.id.primary})", "mediaView = ${R.id.media_view}",
                "setAdvertiserView(${R.id.secondary})", "setBodyView(${R.id.body})", "setNativeAd(\"Stand-in ad\")"
            ).map { "NativeAdView.$it" },
            bound.takeLast(6)
        )
    }

    @Test
    fun j10_notFoundCardRequestsAPortAndFlipsItsButton() {
        // SM-G990B has no port; its release "8.1.0" goes out as anver "8" in the request checked
        // below.
        val activity = start("samsung", "SM-G990B", release = "8.1.0")
        assertEquals(
            "We have no GCam for samsung SM-G990B yet. Request one, or try a GCam made for a similar device.",
            text(activity, R.id.not_found_text)
        )
        // Standard output is teed into seen so that the request line printed while the click runs
        // can be matched, while it still reaches the console.
        val seen = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = out.write(b).also { seen.write(b) }
        }, true))
        // The finally restores System.out even if the click or the settle throws, so later output
        // never lands in this tee.
        try {
            activity.requireViewById<View>(R.id.request_gcam_button).performClick()
            // 2000 ms gives the request call and the button's flip time to complete.
            Host.settle(2000)
        } finally {
            System.setOut(out)
        }
        // The pattern pins the JSON: man and model as set, anver "8", and a 36-character id of hex
        // digits and dashes; the whole output is the failure message.
        assertTrue(seen.toString(), Regex("""subscription #\d+: \{"man": "samsung", "model": "SM-G990B", "anver": "8", "id": "[-0-9a-f]{36}"}""")
            .containsMatchIn(seen.toString()))
        // After the flip the request button is disabled, turned 90° and transparent, while the
        // requested button has turned to face the user at 0°.
        val request = activity.requireViewById<View>(R.id.request_gcam_button)
        assertFalse(request.isEnabled)
        assertEquals(90f, request.rotationX)
        assertEquals(0f, request.alpha)
        assertEquals(0f, activity.requireViewById<View>(R.id.requested_gcam_button).rotationX)
    }

    @Test
    fun j11_similarDevicesPortShowsAsItsCard() {
        // SM-G990B has no port of its own, but the similar search finds the SM-G991B port.
        val activity = start("samsung", "SM-G990B")
        val similar = openSimilar(activity)
        assertEquals("FINISHED ! ! !", text(similar, R.id.gcam_searching_status))
        assertEquals("Samsung SM-G991B", text(similar, R.id.model))
    }

    @Test
    fun j11_deviceWithoutASimilarPortGetsTheDialogWhoseOkCloses() {
        // No port resembles the Armor 8 Pro, so the search ends with nothing.
        val activity = start("Ulefone", "Armor 8 Pro")
        assertNoSimilarDevice(openSimilar(activity))
    }

    @Test
    fun similarSearchMatchesOtherModelNamesAndFindsNoneForAnUnknownDevice() {
        val activity = start("Xiaomi", "M2007J20CG")
        visitListTab(activity) // the search takes the list tab's ports
        // The search finds a Xiaomi port whose model name, M2101K6G, differs from the device's.
        assertEquals("Xiaomi M2101K6G", text(openSimilar(activity), R.id.model))
        // Only the Build values change; the same activity then opens a second similar screen,
        // which finds nothing for Acme X1.
        Host.device("Acme", "X1", "13", null)
        assertNoSimilarDevice(openSimilar(activity))
    }

    @Test
    fun similarSearchFindsNoneWhenItsCallsFail() {
        // When its calls fail, the search ends the same way as an empty one.
        val activity = start("samsung", "SM-G990B", backend = down)
        assertNoSimilarDevice(openSimilar(activity))
    }

    @Test
    fun j13_failedCallShowsConnectionError() {
        // The home tab's failing call alone leaves this dialog as the latest, with the title
        // Error.
        start("samsung", "SM-G991B", backend = down)
        assertEquals("Connection Error", dialog().requireViewById<TextView>(android.R.id.message).text)
        assertTrue(dialog().isShowing)
        assertEquals("Error", dialog().requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
    }
}
