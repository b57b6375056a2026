/*
 * Declares the Retrofit endpoints the app calls as suspend functions, so each call must run inside
 * a coroutine. Most of them return a Response wrapper, which lets callers check the status before
 * reading the Gson-mapped body. Path segments and query keys are filled from the arguments.
 */
package com.qualetec.gcamatorv5

import com.example.gcamatorv5.Blog
import com.qualetec.gcamatorv5.helper.Constants
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GCamatorApi {

    @GET("getblogsnew")
    suspend fun getBlogs(
    ): Response<List<Blog>>

    @GET(Constants.GET_GCAMS_ENDPOINT)
    suspend fun getGcams(
    ): Response<List<GCam>>

    /**
     * Sends the device details as the query parameters man, model, anver and id; with
     * Response<Void> only the status is of use.
     */
    @GET("SubscribeNew")
    suspend fun subscribe(
        @Query("man") manufacturer: String,
        @Query("model") model: String,
        @Query("anver") androidVersion: String,
        @Query("id") id: String
    ): Response<Void>

    /**
     * For manufacturer "m" and model "p x", the request path becomes getspecs/m/p%20x, because
     * Retrofit URL-encodes path values.
     */
    @GET("getspecs/{manufacturer}/{model}")
    suspend fun getDeviceSpecs(
        @Path("manufacturer") manufacturer: String,
        @Path("model") model: String
    ): Response<DeviceSpecs>

    @GET("getalldevicespecs")
    suspend fun getAllDeviceSpecs(
    ): Response<List<DeviceSpecs>>

    @GET("{manufacturer}/{model}/{androidVersion}")
    suspend fun getRelevantGcam(
        @Path("manufacturer") manufacturer: String,
        @Path("model") model: String,
        @Path("androidVersion") androidVersion: String
    ): Response<GCam>

    /**
     * Returns no value to the caller, so the caller gets no status or body to inspect.
     */
    @GET("plusBlogView/{id}")
    suspend fun increaseBlogView(
        @Path("id") id: Int,
    )

}
