/*
 * Checks that the test application is the library's App singleton. Launching MainActivity must
 * show the home fragment, found by its simple class name as tag, with its recommendation list
 * visible and three bottom menu items.
 */
package com.ixvovo.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ixvovo.chat.page.MainActivity
import com.ixvovo.chat.page.home.HomeFragment
import com.vellenor.baseLibrary.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchShowsHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() === App.instance)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs pending main-looper tasks so the fragment transaction has finished before the
        // lookup.
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!
        assertTrue(home.isVisible)
        assertEquals(View.VISIBLE, activity.findViewById<RecyclerView>(R.id.rv_recommend).visibility)
        assertEquals(3, activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nv_menu).menu.size())
    }
}
