/*
 * Reads the device's manufacturer, model and shortened Android version from Build once, when the
 * view model is created, and passes them to both API service calls. getRelevantGcam does the
 * lookup on the IO dispatcher, then switches to Main before calling one of its two callbacks.
 * subscribe suspends, so it must be called from a coroutine. isC2AEnabled checks the Camera2
 * hardware level on the device and does not use the service.
 */
package com.example.gcamatorv5.viewmodels

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.services.GCamatorApiService

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {

    var isGcamFound: Boolean = false
    val apiService = GCamatorApiService()
    private var manufacturer = Build.MANUFACTURER
    private var model = Build.MODEL
    /**
     * Keeps at most the first two characters of the release string, less a trailing dot, so "12.1"
     * becomes "12", "8.1" becomes "8" and a one-character release such as "9" is kept whole.
     */
    private var androidVersion = if(Build.VERSION.RELEASE.length >= 2) { Build.VERSION.RELEASE.substring(0, 2).trimEnd('.') } else { Build.VERSION.RELEASE }

    /**
     * If onRelevantGcamRetrieved is null, a found GCam is dropped and neither callback runs.
     */
    fun getRelevantGcam(context: Context, onRelevantGcamRetrieved: ((GCam) -> Unit)?, onGcamNotFound: () -> Unit) {
        viewModelScope.launch (Dispatchers.IO) {
            val gcam = apiService.getRelevantGcam(manufacturer, model, androidVersion)
            // A null result from the service is treated as no matching GCam.
            if (gcam == null) {
                withContext(Dispatchers.Main) {
                    onGcamNotFound()
                }
            } else {
                withContext(Dispatchers.Main) {
                    onRelevantGcamRetrieved?.invoke(gcam)
                }
            }
        }
    }

    suspend fun subscribe(): Boolean
    {
        // A new random UUID is made on each call, so repeated subscriptions send different hashes.
        val hash = UUID.randomUUID().toString()
        return apiService.subscribe(manufacturer, model, androidVersion, hash)
    }

    // Camera2 counts as enabled when the first camera reports FULL or LEVEL_3 hardware support
    fun isC2AEnabled(context: Context): Boolean {
        val camMgr = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Returning early avoids indexing an empty camera ID list.
        if(camMgr.cameraIdList.isEmpty()) return false
        val camCharacteristics = camMgr.getCameraCharacteristics(camMgr.cameraIdList[0])
        // If the key is absent, level is null and the method returns false.
        val level = camCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        return level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
    }
}
