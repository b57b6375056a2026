package com.qualetec.gcamatorv5

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The host's part, which the platform plays for the app on a phone: the device's identity, its first
 * camera and its network, the providers of the manifest, the download service; and letting the
 * main looper and the background calls settle. It also runs the backend stand-in. Shared by the
 * launcher and the tests.
 */
object Host {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The backend stand-in (stubs/server), started once, over TLS as the app's client speaks TLS
     * only, with the certificate the build made and this JVM trusts; its output goes to standard
     * output. Its base URL.
     */
    val server: String by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder(
            "python3", "-u", "../stubs/server/server.py", "$port", "target/stub-server-cert.pem", "target/stub-server-key.pem"
        )
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { println("[server] $it") } }
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) Thread.sleep(100)
        "https://127.0.0.1:$port/api/values/"
    }

    /** The device: manufacturer, model, Android release and the first camera's hardware level (null: no camera). */
    fun device(manufacturer: String, model: String, release: String, cameraLevel: Int?) {
        ShadowBuild.setManufacturer(manufacturer)
        ShadowBuild.setModel(model)
        ShadowBuild.setVersionRelease(release)
        if (cameraLevel != null) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, cameraLevel)
            shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        }
    }

    fun network(on: Boolean) {
        if (!on) shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
    }

    /**
     * Starts the app as the platform would, pointed at [backend] (also the download address): the
     * providers of the manifest, then MainActivity.
     */
    fun start(backend: String = server): MainActivity {
        System.setProperty("gcamator.backendUrl", backend)
        System.setProperty("gcamator.downloadUrl", backend)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(FileProvider::class.java)
        // Shared storage as on a phone, its public folders (Download) under its root; a fresh
        // process: FileProvider's roots of this storage and the download records.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        HostDownloadManager.clear()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Lets the main looper, the clock and the background calls run, serving downloads unless
     * [serve] is false, for [millis] or until [done].
     */
    fun settle(millis: Long = 1500, serve: Boolean = true, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (serve) serveDownloads()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The download service: each request's URI is fetched into its destination; its size (and the
     * server's content type as its media type) is told on one turn, the whole file and the finished
     * status on the next.
     */
    fun serveDownloads() {
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        for (id in 1L..100L) {
            val request = shadowOf(downloads.getRequest(id) ?: continue)
            if (request.status == DownloadManager.STATUS_SUCCESSFUL) continue
            if (request.totalSize <= 0) {
                val connection = URL(request.uri.toString()).openConnection()
                request.totalSize = connection.contentLengthLong
                downloads.getRequest(id)!!.setMimeType(connection.contentType)
                request.bytesSoFar = 0
                request.status = DownloadManager.STATUS_RUNNING
            } else {
                val file = File(request.destination.path!!)
                file.parentFile?.mkdirs()
                file.writeBytes(URL(request.uri.toString()).readBytes())
                request.bytesSoFar = file.length()
                request.status = DownloadManager.STATUS_SUCCESSFUL
            }
        }
    }

    /** The visible texts on screen, each with its view's id: the activity's, then the dialog's. */
    fun screen(activity: Activity): String {
        val lines = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) {
                val id = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("-")
                lines += "$id: ${view.text}"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { lines += "[dialog]"; walk(it.window!!.decorView) }
        return lines.joinToString("\n")
    }
}

/**
 * The download service's records as the platform keeps them, where Robolectric's shadow differs:
 * ids count from 1 (the shadow's from 0), the query's sizes read as Int too (the shadow's only as
 * Long) and it has the media type (the shadow's has none, so getMimeTypeForDownloadedFile throws).
 * With [enabled] false, enqueue fails as on a phone whose download service is disabled. Tests that
 * robolectric.properties names it for every test and the launcher; start clears it.
 */
@Implements(DownloadManager::class)
class HostDownloadManager : ShadowDownloadManager() {
    companion object {
        private val requests = sortedMapOf<Long, DownloadManager.Request>()
        private var lastId = 0L
        var enabled = true

        fun clear() = synchronized(requests) { requests.clear(); lastId = 0; enabled = true }
    }

    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long = synchronized(requests) {
        require(enabled) { "Unknown URL content://downloads/my_downloads" }
        requests[++lastId] = request
        lastId
    }

    @Implementation
    override fun remove(vararg ids: Long): Int = synchronized(requests) { ids.count { requests.remove(it) != null } }

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor = synchronized(requests) {
        val ids = shadowOf(query).ids
        val cursor = MatrixCursor(arrayOf(
            DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_URI,
            DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE
        ))
        for ((id, request) in requests) if (ids == null || id in ids) with(shadowOf(request)) {
            cursor.addRow(arrayOf(id, status, totalSize, bytesSoFar, uri, destination, mimeType))
        }
        cursor
    }

    override fun getRequest(id: Long): DownloadManager.Request? = synchronized(requests) { requests[id] }

    override fun getRequestCount(): Int = synchronized(requests) { requests.size }
}
