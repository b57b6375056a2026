/*
 * Starts Koin when the app process starts, so injected objects exist before any activity asks for
 * them.
 */
package com.qualetec.gcamatorv5

import android.app.Application
import com.example.gcamatorv5.koin.mod
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class SuperApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Android logging plus the app context, with the single module mod.
        startKoin {
            androidLogger()
            androidContext(this@SuperApp)
            modules( listOf(mod) )

        }
    }

}
