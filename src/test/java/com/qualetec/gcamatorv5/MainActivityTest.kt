/*
 * Checks that Koin is already running before any activity starts, and that MainActivity still lays
 * out its three tabs when its backend host cannot be resolved.
 */
package com.qualetec.gcamatorv5

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appStartsKoinAndMainActivityShowsThreeTabs() {
        // This is checked before Host.start, so the running application, not the activity, has
        // started Koin.
        assertNotNull(GlobalContext.getOrNull())
        val activity = Host.start("https://unreachable.invalid/api/values/")
        Host.settle()
        assertEquals(3, activity.mainBinding.pagerTablayout.tabCount)
    }
}
