/*
 * Declares Retrofit endpoints as suspend functions: one fetches the GCam for a device path built
 * from manufacturer, model and Android version, one lists all GCams, and one registers a
 * subscription through query parameters.
 */
package com.example.gcamatorv5

import com.example.gcamatorv5.helper.Constants
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GCamatorApi {

    @GET("{manufacturer}/{model}/{androidVersion}")
    suspend fun getRelevantGcam(@Path("manufacturer") manufacturer: String,@Path("model") model: String,@Path("androidVersion") androidVersion: String) : Response<GCam>

    @GET(Constants.GET_GCAMS_ENDPOINT)
    suspend fun getGcams() : Response<List<GCam>>

    /**
     * Response<Void> has no body, so a caller can only check the status.
     */
    @GET("SubscribeNew")
    suspend fun subscribe(@Query("man") manufacturer: String,@Query("model") model: String,@Query("anver") androidVersion: String,@Query("id") id: String) : Response<Void>

}
