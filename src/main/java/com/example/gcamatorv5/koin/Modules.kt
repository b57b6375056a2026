/*
 * Registers the app's Koin dependency graph. It defines singletons for a GCam list holder, a
 * text-to-speech engine and helper, a Retrofit API client built on one shared OkHttp client, and a
 * Room database, plus three view models. Koin creates each single lazily on first request, and
 * androidContext() must have been supplied at Koin startup.
 */
package com.example.gcamatorv5.koin

import android.speech.tts.TextToSpeech
import com.example.gcamatorv5.helper.TtsTool
import com.example.gcamatorv5.room.GCamatorDatabase
import com.example.gcamatorv5.viewmodels.BlogViewModel
import com.qualetec.gcamatorv5.GCamatorApi
import com.qualetec.gcamatorv5.SingletonGCamList
import com.qualetec.gcamatorv5.viewmodels.GcamListViewModel
import com.qualetec.gcamatorv5.viewmodels.SimilarGcamViewModel
import androidx.room.Room
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every timeout is 15 minutes, so slow backend calls are not cut short. COMPATIBLE_TLS allows TLS
 * connections only, not cleartext.
 */
val client = OkHttpClient
    .Builder()
    .readTimeout(15, TimeUnit.MINUTES)
    .callTimeout(15, TimeUnit.MINUTES)
    .connectTimeout(15, TimeUnit.MINUTES)
    .writeTimeout(15, TimeUnit.MINUTES)
    .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
    .build()

val mod = module {
    single { SingletonGCamList() }
    single {
        // The language can be set only once the engine is ready; a failed start reports at once,
        // before tts is assigned.
        lateinit var tts: TextToSpeech
        tts = TextToSpeech(androidContext()) { status ->
            if (status == TextToSpeech.SUCCESS) tts.language = Locale.UK
        }
        // The engine is returned before its init callback runs, so until then it keeps its default
        // language.
        tts
    }
    single { TtsTool(androidContext()) }

    single<GCamatorApi> {
        // The base URL comes from the gcamator.backendUrl system property when it is set, and
        // Retrofit requires it to end with a slash.
        Retrofit.Builder()
            .client(client)
            .baseUrl(
                System.getProperty("gcamator.backendUrl", "https://backend.example/api/values/")
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GCamatorApi::class.java)
    }

    single {
        Room.databaseBuilder(
            androidContext(),
            GCamatorDatabase::class.java,
            "GCamator"
        ).build()
    }

    // For each view model, get() fills the constructor argument by its type from the Koin graph.
    viewModel {
        SimilarGcamViewModel(get())
    }

    viewModel { GcamListViewModel(get()) }

    viewModel { BlogViewModel(get()) }

}
