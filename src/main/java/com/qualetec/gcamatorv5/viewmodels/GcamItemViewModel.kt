/*
 * Starts a GCam download through the API service, polls the platform DownloadManager to report
 * progress, and on success shows a dialog offering to install the file or open the Downloads
 * folder. downloadId is the state shared between downloadGcam and stopDownload: stopDownload
 * removes the download and sets the id to 0, and the polling loops watch for that 0 so they can
 * quit quietly. Failures are posted to shouldShowAlert on the main thread. initRetrievedGcam
 * separately prepares a GCam's display name and logo.
 */
package com.qualetec.gcamatorv5.viewmodels

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualetec.gcamator.R
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.helper.Constants
import com.qualetec.gcamatorv5.services.GCamatorApiService
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GcamItemViewModel : ViewModel() {
    val shouldShowAlert = MutableLiveData<Pair<String, Boolean>>()
    /**
     * The service gets the same LiveData that observers of this view model watch, so alerts can
     * come from either side.
     */
    private val apiService = GCamatorApiService(shouldShowAlert)

    /**
     * Null before any download, -1 when the service could not start one, 0 after stopDownload, and
     * otherwise the DownloadManager id being polled.
     */
    var downloadId:Long? = null
    fun downloadGcam(context: Context, gcam:GCam, onProgressChanged: (Int,Int) -> Unit, onDownloadCompleted: () -> Unit) {
        // Runs on the IO dispatcher because each query goes to the DownloadManager provider;
        // LiveData writes and the completion dialog switch to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val downloadManager = getDownloadManager(context)
            downloadId = apiService.downloadGcam(context, downloadManager, gcam.id!!)

            //проверка была ли инициализирована загрузка
            if(downloadId == -1L){
                withContext(Dispatchers.Main){
                    shouldShowAlert.value = "Download Error" to true
                }
                return@launch
            }

            //ждем когда будет получен размер
            val query = DownloadManager.Query().setFilterById(downloadId!!)
            // Each poll reopens the cursor, because a Cursor is a snapshot and does not reflect
            // new progress.
            var cursor = downloadManager.query(query)
            cursor.moveToFirst()
            var fileSize = updateSize(cursor)
            var downloadedBytes = updateDownloaded(cursor)
            // Polls once a second until a total size above 0 is known. It stops early on a cancel,
            // or when the row has failed or disappeared.
            while (fileSize <= 0 && downloadId!! != 0L && !isFailed(cursor)) {
                cursor.close();
                cursor = downloadManager.query(query);
                cursor.moveToFirst();
                fileSize = updateSize(cursor)
                downloadedBytes = updateDownloaded(cursor)
                delay(1000)
            }
            // Polls every 200 ms and reports (total, downloaded), for example (10000000, 2500000)
            // at a quarter done. It exits when downloaded reaches total or the last queried row
            // failed or is gone.
            while (downloadedBytes < fileSize && !isFailed(cursor)) {
                if(downloadId!! == 0L) //проверка на то что загрузку отменили
                    break
                cursor.close()
                cursor = downloadManager.query(query)
                cursor.moveToFirst()
                downloadedBytes = updateDownloaded(cursor)
                onProgressChanged(fileSize, downloadedBytes)
                delay(200)
            }
            // A cancel ends silently, with no error alert and no dialog.
            if(downloadId!! == 0L) { //проверка на то что загрузку отменили
                cursor.close()
                return@launch
            }
            if(isFailed(cursor)) {
                cursor.close()
                withContext(Dispatchers.Main){
                    shouldShowAlert.value = "Download Error" to true
                }
                return@launch
            }
            // COLUMN_LOCAL_URI holds a URI string, and its path gives the File that the install
            // and open steps use.
            val downloadedFileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            cursor.close()
            val file = File(Uri.parse(downloadedFileName).path)

            withContext(Dispatchers.Main){
                // With five arguments, this call reaches the private onDownloadCompleted method,
                // which runs the caller's callback and then shows the dialog.
                onDownloadCompleted(downloadId!!, downloadManager, context, file, onDownloadCompleted)
            }
        }
    }

    private fun getDownloadManager(context: Context): DownloadManager {
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Does nothing if no download was started. The 0 written after remove is what downloadGcam's
     * loops check to stop.
     */
    fun stopDownload(context: Context){
        if(downloadId == null)
            return
        val downloadManager = getDownloadManager(context)
        downloadManager.remove(downloadId!!)
        downloadId = 0L
    }

    /**
     * Example: manufacturer "foo bar" gives logo key "foo_bar" and display name "Foo bar", with
     * only the first letter capitalised. Keys missing from Constants.map fall back to the launcher
     * foreground drawable. The manufacturer must be non-null and non-empty, or the !! or [0]
     * throws.
     */
    fun initRetrievedGcam(context: Context, gcam:GCam){
        gcam.friendlyManufacturerName = gcam.manufacturer!!.lowercase()
        val logoKey = gcam.friendlyManufacturerName!!.replace(' ','_')
        gcam.friendlyManufacturerName = gcam.friendlyManufacturerName!!.replaceFirst(
            gcam.friendlyManufacturerName!![0],
            gcam.friendlyManufacturerName!![0].uppercaseChar())
        var id = R.drawable.ic_launcher_foreground
        if(Constants.map.containsKey(logoKey)){
            id = Constants.map[logoKey] ?: id
        }
        gcam.logo = AppCompatResources.getDrawable(context, id)
    }

    /**
     * Returns 0 when the column cannot be read, which the size-wait loop treats as still unknown.
     */
    private fun updateSize(cursor: Cursor): Int {
        try{
            return cursor.getInt(
                cursor.getColumnIndex(
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        }
        catch (e:Exception){
            return 0
        }
    }

    /** The download failed, or is gone from the download service (removed). */
    private fun isFailed(cursor: Cursor): Boolean {
        // Relies on the caller having moved to the first row. The count check comes first, so
        // getInt is not reached on an empty cursor.
        return cursor.count == 0 ||
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED
    }

    /**
     * As with updateSize, any read error reports 0 bytes for that poll.
     */
    private fun updateDownloaded(cursor: Cursor):Int{
        try{
            return cursor.getInt(
                cursor.getColumnIndex(
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        }
        catch(e:Exception){
            return 0
        }
    }
    private fun onDownloadCompleted(id:Long, downloadManager:DownloadManager,context: Context, file:File, onDownloadCompleted: (() -> Unit)?){
        // The caller's callback runs before the dialog is built.
        onDownloadCompleted?.invoke()
        // The positive button gets its own click listener below so the dialog stays open
        val dialog = AlertDialog.Builder(context)
            .setPositiveButton(R.string.install){
                    _, _ ->
            }
            .setNegativeButton(R.string.ok){
                    dialog, which -> dialog.dismiss()
            }
            .setNeutralButton(R.string.open_folder){
                    dialog, which -> dialog.dismiss()
                    openFolder(file, context)
            }
            .setMessage(R.string.download_completed)
            .create()
        dialog.show()
        // getButton only returns the button after show(), so the install listener is attached
        // here. The download id is passed on so the DownloadManager can supply the file's MIME
        // type.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener{view -> runInstallation(id, context, file, downloadManager)}
    }

    private fun openFolder(file: File, context: Context){
        val intent = Intent(Intent.ACTION_VIEW)
        // Opens the Downloads root of primary storage in the system documents UI through a
        // chooser.
        intent.setDataAndType(Uri.parse("content://com.android.externalstorage.documents/document/primary%3A"+Environment.DIRECTORY_DOWNLOADS),"vnd.android.document/root");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.open_folder)));
    }
    private fun runInstallation(id:Long, context: Context, file:File, downloadManager: DownloadManager){
        // The authority must match a FileProvider declared for this package with that suffix, and
        // the file must lie inside its configured paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            file
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri,
            downloadManager.getMimeTypeForDownloadedFile(id))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Lets the activity that handles the content URI read it; without this flag it cannot open
        // the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent);
    }
}
