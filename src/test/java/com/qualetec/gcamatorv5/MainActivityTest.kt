package com.qualetec.gcamatorv5

import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appStartsKoinAndMainActivityShowsThreeTabs() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.qualetec.gcamator.com.squareup.picasso")
        assertTrue(GlobalContext.getOrNull() != null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(3, activity.mainBinding.pagerTablayout.tabCount)
    }
}
