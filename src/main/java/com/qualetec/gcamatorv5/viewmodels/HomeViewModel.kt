/*
 * Looks up a camera app build that matches this device and rates the main camera's hardware
 * support. The view model reads the maker, model and a shortened OS release when it is
 * constructed. It passes them to the API service for lookup and subscription, and hands its alert
 * LiveData to that service's constructor. Lookup results reach callers through callbacks on the
 * main thread.
 */
package com.qualetec.gcamatorv5.viewmodels

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.gcamatorv5.customTypes.C2AStatus
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.services.GCamatorApiService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair

class HomeViewModel() : ViewModel() {
    var isGcamFound = false
    val shouldShowAlert = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Initializers run in declaration order, so shouldShowAlert must stay above this line; if the
     * two were swapped, the service would receive null.
     */
    val apiService = GCamatorApiService(shouldShowAlert)
    var manufacturer = Build.MANUFACTURER
    var model = Build.MODEL
    /**
     * Keeps at most the first two characters of the release string, less a trailing dot: "13"
     * stays "13", "12.1" becomes "12", and "8.1" becomes "8".
     */
    private var androidVersion =
        Build.VERSION.RELEASE.let { if (it.length >= 2) it.substring(0, 2).trimEnd('.') else it }

    fun getRelevantGcam(
        context: Context,
        onRelevantGcamRetrieved: ((GCam) -> Unit)?,
        onGcamNotFound: () -> Unit
    ) {
        // The service call runs on the IO dispatcher, and each callback is switched to Main so
        // callers can touch views. A null result goes to onGcamNotFound. If
        // onRelevantGcamRetrieved is null, a found result is dropped.
        viewModelScope.launch(Dispatchers.IO) {
            val gcam = apiService.getRelevantGcam(manufacturer, model, androidVersion)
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

    suspend fun subscribe(): Boolean {
        // A new random ID is made on every call, so repeated subscriptions send different IDs.
        val userId = UUID.randomUUID().toString()
        return apiService.subscribe(manufacturer!!, model!!, androidVersion, userId)
    }

    fun isC2AEnabled(context: Context): C2AStatus {
        val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val availableCams = cm.cameraIdList
        // Returning here keeps the index 0 lookup below from running on an empty list.
        if (availableCams.isEmpty()) {
            return C2AStatus.Disabled
        }
        // Only the first listed camera ID is checked.
        val hardwareLevel =
            cm.getCameraCharacteristics(cm.cameraIdList[0])
                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)

        // LEVEL_3 gives Enabled and FULL gives PartiallyEnabled. LIMITED, LEGACY, any other level
        // or a missing value gives Disabled.
        return if (hardwareLevel != null && hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
            C2AStatus.Enabled
        } else if (hardwareLevel != null && hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
            C2AStatus.PartiallyEnabled
        } else {
            C2AStatus.Disabled
        }
    }
}
