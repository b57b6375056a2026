/*
 * Holds the shared GCam list and refreshes it from the API service. getGcams suspends, so callers
 * run it in a coroutine, and its result replaces singletonGCamList.value wholesale.
 */
package com.qualetec.gcamatorv5.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualetec.gcamatorv5.SingletonGCamList
import com.qualetec.gcamatorv5.services.GCamatorApiService
import kotlin.Pair

class GcamListViewModel(val singletonGCamList: SingletonGCamList) : ViewModel() {
    val shouldShowAlert = MutableLiveData<Pair<String, Boolean>>()
    val apiService = GCamatorApiService(shouldShowAlert)

    suspend fun getGcams(){
        singletonGCamList.value = apiService.getGcams()
    }
}
