package com.qualetec.gcamatorv5.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.example.gcamatorv5.Blog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.GCamatorApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import java.util.UUID

/**
 * Wraps GCamatorApi calls. On an exception, each wrapper posts ("Connection Error", true) to the
 * given LiveData and returns a fallback instead of throwing.
 */
class GCamatorApiService(private val onError: MutableLiveData<Pair<String, Boolean>>) {

    val gcamService: GCamatorApi by KoinJavaComponent.inject(GCamatorApi::class.java)

    /**
     * Get all GCams
     *
     * @return All GCams
     */
    suspend fun getGcams(): List<GCam> {
        return try {
            // A null body throws here, so the catch turns it into an empty list plus the error
            // report.
            gcamService.getGcams().body()!!
        } catch (e: Exception) {
            // LiveData.value may only be set on the main thread, so the error is posted from
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                onError.value = Pair("Connection Error", true)
            }
            emptyList()
        }
    }

    /**
     * Get relevant (by man/model/api) GCam
     *
     * @return On valid man/model/api combo, return a relevant GCam, else return null
     */
    suspend fun getRelevantGcam(man: String, model: String, api: String?): GCam? {
        return try {
            // The API level is sent with an "a" prefix: 30 becomes "a30", and null becomes
            // "anull".
            gcamService.getRelevantGcam(man, model, "a$api").body()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                onError.value = Pair("Connection Error", true)
            }
            null
        }
    }

    /**
     * Subscribes for a new GCam
     *
     * @return Returns true if everything is OK, and false is something goes wrong
     */
    suspend fun subscribe(manufacturer: String, model: String, androidVersion: String, id: String): Boolean {
        return try {
            // A non-2xx response returns false without posting to the error LiveData.
            gcamService.subscribe(manufacturer, model, androidVersion, id).isSuccessful
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                onError.value = Pair("Connection Error", true)
            }
            false
        }
    }

    /**
     * Get all blogs
     *
     * @return List of blogs
     */
    suspend fun getBlogs(): List<Blog>? {
        return try {
            gcamService.getBlogs().body()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                onError.value = Pair("Connection Error", true)
            }
            null
        }
    }

    /**
     * Starts downloading GCam
     *
     * @return Returns -1 on failure, and the download id on success
     */
    fun downloadGcam(context: Context, downloadManager: DownloadManager, id: Int): Long
    {
        val uri: Uri = Uri.parse(System.getProperty("gcamator.downloadUrl", "https://downloads.example/api/values/") + id)
        val request: DownloadManager.Request = DownloadManager.Request(uri)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            .setAllowedOverMetered(true)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${UUID.randomUUID()}.apk")

        return try {
            downloadManager.enqueue(request)

        } catch (e: Exception) {
            // Failures are recorded to Crashlytics only, not to the error LiveData.
            FirebaseCrashlytics.getInstance().recordException(Exception(e.message))
            -1L
        }
    }

    /**
     * Increase how many times blog was viewed
     */
    suspend fun increaseBlogView(id: Int) {
        // No try here, so network exceptions reach the caller.
        gcamService.increaseBlogView(id)
    }
}
