/*
 * Wraps the Koin-injected GCamatorApi in suspend calls that must run in a coroutine, reducing each
 * Retrofit response to its body or a success flag. APK downloads bypass that client and are queued
 * with the system DownloadManager instead.
 */
package com.example.gcamatorv5.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.GCamatorApi
import com.example.gcamatorv5.helper.Constants
import org.koin.java.KoinJavaComponent.inject
import java.util.UUID

class GCamatorApiService {

    private val gcamService : GCamatorApi by inject(GCamatorApi::class.java)

    /**
     * The !! throws a NullPointerException when the response has no body, as Retrofit gives on a
     * non-2xx status.
     */
    suspend fun getGcams(): List<GCam> {
        return gcamService.getGcams().body()!!
    }

    // androidVersion is sent with an "a" prefix
    suspend fun getRelevantGcam(man : String, model : String, androidVersion : String) : GCam?
    {
        // A missing body gives null here instead of throwing.
        return gcamService.getRelevantGcam(man, model, "a" + androidVersion).body()
    }

    suspend fun subscribe(manufacturer : String, model : String, androidVersion : String, pushNotificationId : String) : Boolean
    {
        // androidVersion is passed unchanged, and only the HTTP status decides the result.
        return gcamService.subscribe(manufacturer, model, androidVersion, pushNotificationId).isSuccessful
    }

    fun downloadGcam(context : Context, downloadManager : DownloadManager, id : Int) : Long {
        // Id 42 downloads from the download base URL (default BASE_URL) followed by "42".
        val uri : Uri = Uri.parse(System.getProperty("gcamator.downloadUrl", Constants.BASE_URL) + id)
        // A random UUID file name under Downloads/gcams keeps repeated downloads of the same id
        // from colliding.
        val request : DownloadManager.Request = DownloadManager.Request(uri)
            .setTitle("GCam")
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setAllowedOverMetered(true)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/gcams/" + UUID.randomUUID() + ".apk")

        // The returned id lets DownloadManager be queried about this download later.
        return downloadManager.enqueue(request)
    }
}
