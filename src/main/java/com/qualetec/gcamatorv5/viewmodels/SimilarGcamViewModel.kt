package com.qualetec.gcamatorv5.viewmodels

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualetec.gcamatorv5.GCam
import com.qualetec.gcamatorv5.GCamatorApi

class SimilarGcamViewModel(val gcamService: GCamatorApi) : ViewModel() {

    /**
     * The search's stages, in the order getSimilarDeviceGCam goes through them.
     */
    enum class SimilarGcamSearchingStatus {
        NotStarted,
        GettingDeviceSpecs,
        GettingAllDevices,
        GettingSimilarDevices,
        GettingSimilarDeviceWithGCam,
        Finished
    }

    val similarDeviceLiveData = MutableLiveData(SimilarGcamSearchingStatus.NotStarted)

    /**
     * Runs on the IO dispatcher, so each stage is posted. Where [gcams] is still empty, the ports
     * are fetched here. Returns null when no port fits, when this device is unknown or when a call
     * fails.
     */
    suspend fun getSimilarDeviceGCam(gcams: List<GCam>): GCam? {
        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.NotStarted)
        val gcam = try {
            findSimilarDeviceGCam(gcams)
        } catch (e: Exception) {
            null
        }
        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.Finished)
        return gcam
    }

    private suspend fun findSimilarDeviceGCam(gcams: List<GCam>): GCam? {
        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.GettingDeviceSpecs)
        val deviceSpecs =
            gcamService.getDeviceSpecs(Build.MANUFACTURER, Build.MODEL).body() ?: return null

        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.GettingAllDevices)
        val allDevices = gcamService.getAllDeviceSpecs().body() ?: return null

        // Devices other than this one with the same chipset
        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.GettingSimilarDevices)
        val similarDevices = allDevices.filter {
            it.id != deviceSpecs.id && it.chipset == deviceSpecs.chipset
        }

        // The first port made for one of them, by its model or one of its other model names
        similarDeviceLiveData.postValue(SimilarGcamSearchingStatus.GettingSimilarDeviceWithGCam)
        val ports = gcams.ifEmpty { gcamService.getGcams().body() ?: return null }
        return ports.firstOrNull { gcam ->
            similarDevices.any { device ->
                device.manufacturer.equals(gcam.manufacturer, ignoreCase = true) &&
                        (gcam.model == device.model ||
                                device.miscModels.orEmpty().any { it.value == gcam.model })
            }
        }
    }
}
