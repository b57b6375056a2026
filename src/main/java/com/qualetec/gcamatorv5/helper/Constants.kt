/*
 * Holds shared constants: a service base address and endpoint path, a lookup from lowercase brand
 * keys to drawable resource IDs, a topic name, and the host, auth header and form field names for
 * an image upscaling service.
 */
package com.qualetec.gcamatorv5.helper

import com.qualetec.gcamator.R

class Constants {
    companion object {

        /**
         * Ends in a slash so that relative paths such as GET_GCAMS_ENDPOINT can be joined directly
         * after it.
         */
        const val BASE_URL = "https://api.example/api/values/"
        const val GET_GCAMS_ENDPOINT = "getgcams/"
        /**
         * Keys are lowercase, some with underscores, so lookups must use the same spelling; an
         * unlisted brand gives null from get.
         */
        val map: Map<String, Int> = mapOf(
            "google" to R.drawable.google,
            "asus" to R.drawable.asus,
            "xiaomi" to R.drawable.xiaomi,
            "oppo" to R.drawable.oppo,
            "vivo" to R.drawable.vivo,
            "realme" to R.drawable.realme,
            "oneplus" to R.drawable.oneplus,
            "hmd_global" to R.drawable.hmd_global,
            "blackshark" to R.drawable.blackshark,
            "hisense" to R.drawable.hisense,
            "huawei" to R.drawable.huawei,
            "honor" to R.drawable.honor,
            "lge" to R.drawable.lge,
            "motorola" to R.drawable.motorola,
            "nothing" to R.drawable.nothing,
            "nubia" to R.drawable.nubia,
            "samsung" to R.drawable.samsung,
            "umidigi" to R.drawable.umidigi,
            "ulefone" to R.drawable.ulefone
        )
        const val FIREBASE_BLOG_SUBSCRIBE_TOPIC = "FIREBASE_BLOG_SUBSCRIBE_TOPIC"
        const val UPSCALER_BASE_URL = "https://ai-picture-upscaler.p.rapidapi.com"
        const val UPSCALER_AUTH_HEADER_NAME = "X-RapidAPI-Key"
        const val UPSCALER_AUTH_KEY = "YOUR_RAPIDAPI_KEY"
        /**
         * These strings name the multipart form fields of an upscaling request.
         */
        const val UPSCALER_SIZEFACTOR_FORM_DATA_NAME = "sizeFactor"
        const val UPSCALER_NOISE_CANCELLATION_FACTOR_FORM_DATA_NAME = "noiseCancellationFactor"
        const val UPSCALER_IMAGE_STYLE_FORM_DATA_NAME = "imageStyle"
        const val UPSCALER_IMAGE_FORM_DATA_NAME = "image"
    }
}
