/*
 * Tests the list tab: listing every port as a card, search by manufacturer or model, expanding and
 * collapsing cards as rows are recycled, and the download flow through the platform download
 * service, which HostDownloadManager records. listTab starts the samsung SM-G991B device, settles,
 * pages to the list tab and settles again so the ports load. Downloads are stepped by hand: tests
 * settle with serve=false and call Host.serveDownloads or set a request's status and byte count
 * directly, so each state the card polls for can be observed. Request ids count from 1 again after
 * each Host.start, which lets tests name requests 1 and 2.
 */
package com.qualetec.gcamatorv5

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.qualetec.gcamator.databinding.GcamItemLayoutBinding
import com.qualetec.gcamator.databinding.GcamListTabLayoutBinding
import com.qualetec.gcamatorv5.fragments.GcamListTabFragment
import com.qualetec.gcamatorv5.viewmodels.GcamItemViewModel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListTabTest {

    /**
     * Stopping Koin lets the next test's start set it up again.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun listTab(backend: String = Host.server): MainActivity {
        Host.device("samsung", "SM-G991B", "13", 3)
        val activity = Host.start(backend)
        Host.settle()
        activity.mainBinding.navBarPager.currentItem = 1
        Host.settle()
        return activity
    }

    /**
     * single() fails unless exactly one list fragment is attached.
     */
    private val MainActivity.tab: GcamListTabLayoutBinding
        get() = supportFragmentManager.fragments.filterIsInstance<GcamListTabFragment>().single().binding

    /**
     * Binds the rows currently laid out, not the adapter's items, so a recycled row shows
     * whichever port it was last bound to.
     */
    private fun GcamListTabLayoutBinding.cards() = gcamRecyclerView.children.map { GcamItemLayoutBinding.bind(it) }.toList()

    /**
     * Setting the text runs the filter; 200 ms lets the adapter update and lay out before the
     * models are read.
     */
    private fun GcamListTabLayoutBinding.search(text: String): List<String> {
        searchBar.setText(text)
        Host.settle(200)
        return cards().map { it.model.text.toString() }
    }

    /**
     * The service's shadow is HostDownloadManager, so getRequest takes its ids, counted from 1.
     */
    private val downloads get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))

    /**
     * Empty when no dialog is showing, since Host.screen writes the marker only for a showing
     * dialog.
     */
    private fun dialogText(activity: MainActivity) = Host.screen(activity).substringAfter("[dialog]", "")

    @Test
    fun listTabShowsEveryPortAsCard() {
        val tab = listTab().tab
        assertTrue(tab.searchBar.isEnabled)
        // The backend holds 9 ports; the first three cards are two Pixel 7 ports and then the
        // SM-G991B.
        assertEquals(9, tab.gcamRecyclerView.adapter!!.itemCount)
        assertEquals(listOf("Google Pixel 7", "Google Pixel 7", "Samsung SM-G991B"), tab.cards().take(3).map { it.model.text.toString() })
    }

    @Test
    fun searchFiltersByManufacturerOrModelInAnyCase() {
        val tab = listTab().tab
        // Matching ignores case: "SAMSUNG" finds both Samsung ports, and "x20" finds the Nokia
        // model.
        assertEquals(listOf("Samsung SM-G991B", "Samsung SM-A525F"), tab.search("SAMSUNG"))
        assertEquals(listOf("Hmd global Nokia X20"), tab.search("x20"))
        // A two-word manufacturer, its card shown once already
        assertEquals(listOf("Hmd global Nokia X20"), tab.search("HMD Global"))
        // A query that matches nothing leaves no cards, and clearing it brings back all 9.
        assertEquals(listOf<String>(), tab.search("iPhone"))
        tab.search("")
        assertEquals(9, tab.gcamRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun arrowExpandsAndCollapsesCardAndRecycledCardShowsItsPort() {
        val tab = listTab().tab
        val card = tab.cards()[0]
        card.expandButton.performClick()
        // The expand animation gets its 600 ms; serve=false keeps any download from moving on
        // meanwhile.
        Host.settle(600, serve = false)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(card.androidVersion, card.gcamVersion, card.downloadProgress, card.startDownload).map { it.visibility })
        // Expanded, the arrow rests at 180° and the card shows the first port's Android 13 and
        // GCam 8.8.
        assertEquals("Android 13 GCam 8.8 180.0", "${card.androidVersion.text} ${card.gcamVersion.text} ${card.expandButton.rotation}")
        // The filter rebinds row 0 to a collapsed Xiaomi port, hiding the button, and clearing it
        // restores the first port's expanded state.
        tab.search("xiaomi")
        assertEquals(View.GONE, tab.cards()[0].startDownload.visibility)
        tab.search("")
        assertEquals(View.VISIBLE, tab.cards()[0].startDownload.visibility)
        tab.cards()[0].expandButton.performClick()
        Host.settle(600, serve = false)
        // Taking rotation % 360 accepts an arrow that has turned on to 360° as well as one back at
        // 0°.
        assertEquals(View.GONE to 0f, tab.cards()[0].startDownload.visibility to tab.cards()[0].expandButton.rotation % 360)
    }

    /** Expands the first card, starts its download and lets the service tell the size. */
    private fun startDownload(tab: GcamListTabLayoutBinding): GcamItemLayoutBinding {
        val card = tab.cards()[0]
        card.expandButton.performClick()
        card.startDownload.performClick()
        // The enqueue happens in the background, so the wait ends as soon as request 1 exists, or
        // after 2000 ms.
        Host.settle(2000, serve = false) { downloads.getRequest(1) != null }
        // This first serve only learns the size and marks the request running; no file is written
        // yet.
        Host.serveDownloads()
        // Setting the bytes by hand gives the card's progress a known value, 1024, which the wait
        // below watches for.
        shadowOf(downloads.getRequest(1)).bytesSoFar = 1024
        Host.settle(5000, serve = false) { card.downloadProgress.progress == 1024 }
        return card
    }

    @Test
    fun downloadShowsProgressThenCompletionDialogWhoseInstallOpensTheFile() {
        val activity = listTab()
        val tab = activity.tab
        val card = startDownload(tab)
        // Starting a download shows this toast and the interstitial ad.
        assertEquals("Please, Don't close an app", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").any { it.msg.startsWith("InterstitialAd.show") })
        val request = shadowOf(downloads.getRequest(1))
        // The download URI is the backend base plus the port's id, here 1.
        assertEquals(Host.server + "1", request.uri.toString())
        // The destination is an .apk named by a UUID in the Download folder of shared storage.
        assertTrue(request.destination.path!!.matches(Regex(".*/Download/[-0-9a-f]{36}\\.apk")))
        // Mid-download the button reads Stop, and the bar's max 4096 is the size the first serve
        // reported.
        assertEquals("Stop download 1024/4096", "${card.startDownload.text} ${card.downloadProgress.progress}/${card.downloadProgress.max}")

        // This settle serves again, writing the file and marking it successful; the card then
        // resets to Download, 0/100, with its button hidden.
        Host.settle(3000)
        assertEquals("Download 0/100 ${View.GONE}", "${card.startDownload.text} ${card.downloadProgress.progress}/${card.downloadProgress.max} ${card.startDownload.visibility}")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialogText(activity).contains("Download completed"))
        // Install opens the file through FileProvider as an APK view intent granting read access.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(request.destination.path!!)
        assertEquals("content://com.qualetec.gcamator.fileprovider/downloads/${file.name}", install.data.toString())
        assertTrue(file.readText().startsWith("Placeholder file for port 1: Google Pixel 7"))
        // The neutral button starts a chooser and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        Host.settle(100)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun stopRemovesTheDownloadAndResetsTheCard() {
        val activity = listTab()
        val card = startDownload(activity.tab)
        card.startDownload.performClick()
        // Stop removes request 1 from the service at once and resets the card.
        assertNull(downloads.getRequest(1))
        assertEquals("Download 0/100", "${card.startDownload.text} ${card.downloadProgress.progress}/${card.downloadProgress.max}")
        // Even with serving on, a removed download shows no completion or error dialog.
        Host.settle(2000)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        // Stopped before its size is known, a download's wait ends too
        val viewModel = ViewModelProvider(activity)[GcamItemViewModel::class.java]
        // The next download is request 2; the wait ends once the view model holds its id, before
        // any serve has told its size.
        card.startDownload.performClick()
        Host.settle(2000, serve = false) { viewModel.downloadId == 2L }
        card.startDownload.performClick()
        Host.settle(1500, serve = false)
        // Once this download is stopped while still waiting for its size, no coroutine remains in
        // the view model's scope.
        assertTrue(viewModel.viewModelScope.coroutineContext.job.children.none())
    }

    @Test
    fun aDownloadThatFailsPartwayOrBeforeItsSizeIsKnownShowsDownloadError() {
        val activity = listTab()
        val card = startDownload(activity.tab)
        // A FAILED status after the size is known makes the card's polling report the error.
        shadowOf(downloads.getRequest(1)).status = DownloadManager.STATUS_FAILED
        Host.settle(2000, serve = false) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText(activity).contains("Download Error"))
        ShadowDialog.getLatestDialog().dismiss()
        // Stop resets the card; the next download fails before its size is known
        card.startDownload.performClick()
        card.startDownload.performClick()
        Host.settle(2000, serve = false) { downloads.getRequest(2) != null }
        // Marked FAILED before any serve, so its size is still unknown.
        shadowOf(downloads.getRequest(2)).status = DownloadManager.STATUS_FAILED
        Host.settle(3000, serve = false) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText(activity).contains("Download Error"))
    }

    @Test
    fun aDownloadWhoseRowIsRecycledToAnotherPortEndsOnItsOwnPort() {
        val tab = listTab().tab
        // Row 0 holds the running download when the filter rebinds it to a Xiaomi port, and the
        // default settle then serves the download to completion.
        startDownload(tab)
        tab.search("xiaomi")
        Host.settle(3000)
        // The row shows the Xiaomi port, which the download leaves collapsed
        assertEquals(View.GONE, tab.cards()[0].startDownload.visibility)
        tab.search("")
        // Back on its own port, the card shows the finished state: Download with progress 0.
        assertEquals("Download 0", tab.cards()[0].let { "${it.startDownload.text} ${it.downloadProgress.progress}" })
    }

    @Test
    fun failedEnqueueIsReportedAndShowsDownloadError() {
        val activity = listTab()
        val tab = activity.tab
        // Enqueue now throws; HostDownloadManager.clear in the next Host.start turns it back on.
        HostDownloadManager.enabled = false
        tab.cards()[0].expandButton.performClick()
        tab.cards()[0].startDownload.performClick()
        Host.settle(500)
        // The enqueue's exception is logged under the Firebase tag and also ends in the error
        // dialog.
        assertTrue(ShadowLog.getLogsForTag("FirebaseStandIn").any { it.throwable?.message == "Unknown URL content://downloads/my_downloads" })
        assertTrue(dialogText(activity).contains("Download Error"))
    }

    @Test
    fun failedListLoadShowsConnectionError() {
        Host.device("samsung", "SM-G991B", "13", 3)
        // Every call fails here, so the home tab shows its own error first; dismissing it and
        // checking assertNotSame ensures that the Connection Error read below comes from the list
        // tab.
        val activity = Host.start("https://127.0.0.1:1/api/values/")
        Host.settle()
        val homeError = ShadowDialog.getLatestDialog()
        homeError?.dismiss()
        activity.mainBinding.navBarPager.currentItem = 1
        Host.settle()
        assertNotSame(homeError, ShadowDialog.getLatestDialog())
        assertTrue(dialogText(activity).contains("Connection Error"))
        // After a failed load the adapter holds no items.
        assertEquals(0, activity.tab.gcamRecyclerView.adapter!!.itemCount)
    }
}
