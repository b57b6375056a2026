package com.example.gcamatorv5

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Sends one multipart form holding the image and three text fields; the key travels as a header.
 */
interface AiUpscalerApi {
    @Multipart
    @POST("/supersize-image")
    suspend fun upscale(
        @Header("X-RapidAPI-Key") key: String,
        @Part image: MultipartBody.Part,
        @Part("sizeFactor") sizeFactor: RequestBody,
        @Part("imageStyle") imageStyle: RequestBody,
        @Part("noiseCancellationFactor") noiseCancellationFactor: RequestBody
    ): ResponseBody
}
