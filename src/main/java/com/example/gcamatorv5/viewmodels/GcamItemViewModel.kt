/*
 * Runs one GCam download through Android's DownloadManager and then offers to install it.
 * downloadGcam starts the download through the API service, stores its id in downloadId, and polls
 * the download's row until it finishes, fails or is stopped. stopDownload removes the download and
 * sets downloadId to 0, which both polling loops check. On success it moves to the main thread and
 * shows a dialog that can open the downloads folder or hand the file to an installer.
 * initRetrievedGcam separately normalises a GCam's manufacturer names and logo.
 */
package com.example.gcamatorv5.viewmodels

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.services.GCamatorApiService
import com.qualetec.gcamator.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GcamItemViewModel : ViewModel() {
    private val apiService = GCamatorApiService()
    /**
     * Null before any download, the DownloadManager id while one runs, and 0 once stopDownload has
     * removed it.
     */
    var downloadId: Long? = null

    fun downloadGcam(
        context: Context,
        gcam: GCam,
        onProgressChanged: (Int, Int) -> Unit,
        onDownloadCompleted: () -> Unit
    ) {
        // Runs on the IO dispatcher, so onProgressChanged is called on a background thread; only
        // the completion step switches to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val downloadManager = getDownloadManager(context)
            downloadId = apiService.downloadGcam(context, downloadManager, gcam.id!!)
            val query = DownloadManager.Query().setFilterById(downloadId!!)
            // Each query gives a fresh cursor moved to its single row; every re-query closes the
            // previous cursor first.
            var cursor = downloadManager.query(query).apply { moveToFirst() }
            // updateSize and updateDownloaded return 0 on any read failure, such as a missing row,
            // so an empty cursor reads as size 0 instead of throwing.
            var size = updateSize(cursor)
            var downloaded = updateDownloaded(cursor)

            // Wait until the download manager knows the total size, unless it was stopped or failed
            while (size <= 0 && downloadId != 0L && !isFailed(cursor)) {
                cursor.close()
                cursor = downloadManager.query(query).apply { moveToFirst() }
                size = updateSize(cursor)
                downloaded = updateDownloaded(cursor)
                delay(1000)
            }

            // A download id of 0 means the download was stopped
            while (downloaded < size && !isFailed(cursor)) {
                if (downloadId == 0L) break
                cursor.close()
                cursor = downloadManager.query(query).apply { moveToFirst() }
                downloaded = updateDownloaded(cursor)

                // Reports (total, done) bytes, e.g. (50000000, 12500000) at a quarter done; the
                // total stays as read by the first loop.
                onProgressChanged(size, downloaded)
                delay(200)
            }

            // A failed download ends here too: it has no file to offer
            if (downloadId == 0L || isFailed(cursor)) {
                cursor.close()
                return@launch
            }
            // COLUMN_LOCAL_URI holds a file URI string; only its path part is kept to build the
            // File.
            val index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
            val fileName = cursor.getString(index)
            cursor.close()
            val file = File(Uri.parse(fileName).path)

            withContext(Dispatchers.Main) {
                // Resolves to the five-argument member onDownloadCompleted, not the zero-argument
                // callback of the same name, which the member then invokes.
                onDownloadCompleted(
                    downloadId!!,
                    downloadManager,
                    context,
                    file,
                    onDownloadCompleted
                )
            }
        }
    }

    private fun getDownloadManager(context: Context): DownloadManager {
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    fun stopDownload(context: Context) {
        if (downloadId == null) {
            return;
        }
        val downloadManager = getDownloadManager(context)

        // Removing the download deletes its row, so the polling loop's next query finds no row and
        // isFailed ends it as well.
        downloadManager.remove(downloadId!!)
        downloadId = 0
    }

    fun initRetrievedGcam(context: Context, gcam: GCam) {
        // Example: "Google Pixel" becomes manufacturer "google_pixel", the drawable name looked up
        // below, and friendly name "Google pixel"; the manufacturer must be non-null and
        // non-empty.
        gcam.manufacturer = gcam.manufacturer!!.lowercase()
        gcam.friendlyManufacturerName = gcam.manufacturer

        gcam.manufacturer = gcam.manufacturer!!.replace(' ', '_')

        gcam.friendlyManufacturerName = gcam.friendlyManufacturerName!!.replaceFirst(
            gcam.friendlyManufacturerName!![0], gcam.friendlyManufacturerName!![0].uppercaseChar()
        )

        // A manufacturer without a logo gets the launcher's
        gcam.logo = context.getDrawable(
            context.resources.getIdentifier(
                gcam.manufacturer, "drawable", context.packageName
            ).takeIf { it != 0 } ?: R.drawable.ic_launcher_foreground
        )
    }

    internal fun onDownloadCompleted(
        id: Long,
        downloadManager: DownloadManager,
        context: Context,
        file: File,
        onDownloadCompleted: () -> Unit
    ) {
        // Runs the caller's callback first, then shows the completion dialog with Install, Close
        // and Open folder buttons.
        onDownloadCompleted()
        val dialog =
            AlertDialog.Builder(context).setPositiveButton(R.string.install) { _, _ -> }
                .setNegativeButton(R.string.close) { dialog, which -> dialog.dismiss() }
                .setNeutralButton(R.string.open_folder) { dialog, which ->
                    dialog.dismiss()
                    openFolder(file, context)
                }.setMessage(R.string.download_completed).create()
        dialog.show()
        // Replacing the listener after show() keeps the dialog open when installing
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { runInstallation(id, context, file, downloadManager) }
    }

    private fun openFolder(file: File, context: Context) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Points the picker at Downloads/gcams under external storage, accepting any file type.
        intent.setDataAndType(
            (Uri.parse(Environment.getExternalStorageDirectory().path
                    + File.separator + "Downloads" + File.separator + "gcams"
                    + File.separator)), "*/*"
        )
        context.startActivity(
            Intent.createChooser(
                intent, context.getString(R.string.open_folder)
            )
        )
    }

    private fun runInstallation(
        id: Long, context: Context, file: File, downloadManager: DownloadManager
    ) {
        // The authority must match a FileProvider declared as packageName + ".fileprovider" in the
        // manifest, or getUriForFile throws.
        val downloadUri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        val intent = Intent(Intent.ACTION_VIEW)
        // The MIME type comes from DownloadManager's record for this id rather than from the file
        // name.
        intent.setDataAndType(downloadUri, downloadManager.getMimeTypeForDownloadedFile(id))
        intent.apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }

    /** The download failed, or is gone from the download service (removed). */
    private fun isFailed(cursor: Cursor): Boolean {
        // count == 0 is checked first, so getInt is never called on an empty cursor.
        return cursor.count == 0 ||
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED
    }

    private fun updateDownloaded(cursor: Cursor): Int {
        try {
            return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        } catch (e: Exception) {
            return 0
        }
    }

    private fun updateSize(cursor: Cursor): Int {
        try {
            return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        } catch (e: Exception) {
            return 0
        }
    }
}
