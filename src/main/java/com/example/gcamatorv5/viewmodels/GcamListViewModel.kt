/*
 * Exposes the API service's GCam list to callers as a suspending call.
 */
package com.example.gcamatorv5.viewmodels

import androidx.lifecycle.ViewModel
import com.example.gcamatorv5.GCam
import com.example.gcamatorv5.services.GCamatorApiService

class GcamListViewModel : ViewModel() {
    val apiService = GCamatorApiService()

    suspend fun getGcams(): List<GCam> = apiService.getGcams()
}
