/*
 * Starts the app through its launcher intent and checks the support screen. It expects the action
 * bar title Support, the two preference entries in order, and the Up arrow. The second test checks
 * that tapping Up finishes the activity.
 */
package com.priderel

import android.widget.TextView
import androidx.appcompat.app.ActionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {
    /** Starts the app as the launcher does and prints what its screen shows. */
    @Test
    fun startsOnTheSupportScreenWithBothEntries() {
        val activity = launch()
        // Reads the title text of each laid-out row in the preference list, top to bottom.
        val list = settingsOf(activity).listView
        val entries = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(android.R.id.title)!!.text.toString()
        }
        // The printing only shows the values in the test output; the assertions below decide the
        // result.
        println(activity.supportActionBar!!.title)
        entries.forEach { println("  $it") }

        assertEquals("Support", activity.supportActionBar!!.title)
        assertEquals(listOf("Show log", "Share support data"), entries)
        // DISPLAY_HOME_AS_UP being set means the Up arrow is shown.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
    }

    @Test
    fun upClosesTheScreen() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
