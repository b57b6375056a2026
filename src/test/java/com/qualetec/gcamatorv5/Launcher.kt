package com.qualetec.gcamatorv5

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (stubs/run): the device from the properties the command passes, the app started in its
 * host, the screen printed. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun launch() {
        Host.device(
            System.getProperty("device.manufacturer", "samsung"),
            System.getProperty("device.model", "SM-G991B"),
            System.getProperty("device.release", "13"),
            System.getProperty("device.cameraLevel", "3").toIntOrNull()
        )
        Host.network(System.getProperty("device.network") != "off")
        val activity = Host.start()
        Host.settle(3000)
        println("== screen ==\n" + Host.screen(activity))
    }
}
