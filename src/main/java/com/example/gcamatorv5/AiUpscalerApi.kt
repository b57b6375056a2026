/*
 * Declares a Retrofit multipart POST to /supersize-image that sends an auth header, the image part
 * and three named form fields, and returns the raw response body; as a suspend function it must be
 * called from a coroutine.
 */
package com.example.gcamatorv5

import com.qualetec.gcamatorv5.helper.Constants
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AiUpscalerApi {
    /**
     * The image part has no name here, so its form field name comes from the MultipartBody.Part
     * that the caller builds.
     */
    @Multipart
    @POST("/supersize-image")
    suspend fun upscale(
        @Header(Constants.UPSCALER_AUTH_HEADER_NAME) key: String,
        @Part image: MultipartBody.Part,
        @Part(Constants.UPSCALER_SIZEFACTOR_FORM_DATA_NAME) sizeFactor: RequestBody,
        @Part(Constants.UPSCALER_IMAGE_STYLE_FORM_DATA_NAME) imageStyle: RequestBody,
        @Part(Constants.UPSCALER_NOISE_CANCELLATION_FACTOR_FORM_DATA_NAME) noiseCancellationFactor: RequestBody
    ): ResponseBody
}
