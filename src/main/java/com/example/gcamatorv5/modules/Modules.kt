/*
 * Builds one shared OkHttp client and a Koin module that serves a Retrofit GCamatorApi on the base
 * URL with Gson conversion.
 */
package com.example.gcamatorv5.modules

import com.example.gcamatorv5.GCamatorApi
import com.example.gcamatorv5.helper.Constants
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * All four timeouts are fifteen minutes, so a stalled request fails only after a long wait.
 */
val client = OkHttpClient.Builder().readTimeout(15, TimeUnit.MINUTES).callTimeout(15, TimeUnit.MINUTES).connectTimeout(15, TimeUnit.MINUTES).writeTimeout(15, TimeUnit.MINUTES).build()
val mod = module {
    // single makes Koin build the API once and hand that instance to every injection.
    single<GCamatorApi> {
        Retrofit.Builder()
            .client(client)
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GCamatorApi::class.java)
    }
}
