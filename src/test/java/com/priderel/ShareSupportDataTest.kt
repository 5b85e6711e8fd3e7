/*
 * Drives the share-support-data entry end to end. The test seeds connections, installed packages,
 * crash files and the log, then launches the screen and taps the entry. It then checks which files
 * the share carries, which crash files remain, and the content of the support dump. A third case
 * shows that a failing application lookup stops the share but still leaves a readable dump.
 */
package com.priderel

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import com.priderel.data.connectionInformation
import com.priderel.data.socketInformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareSupportDataTest {
    @Before
    fun setUp() = resetApp()

    /**
     * Only the session id and the downstream bytes vary. The socket port is 40000 plus the id, so
     * id 1 gives " [tcp :40001]".
     */
    private fun connection(sessionId: Long, down: Long) = connectionInformation(sessionId, 1000, "example.org:443",
        "open", "TCP", 2000, down, 10, listOf(socketInformation("tcp", 40000 + sessionId.toInt())))

    /**
     * Registers a package with Robolectric's shadow package manager. With launcher true, it also
     * adds a Main activity with a launcher intent filter, so the package answers the launcher
     * query.
     */
    private fun install(packageName: String, label: String, uid: Int, launcher: Boolean) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                this.uid = uid
                nonLocalizedLabel = label
            }
        })
        if (launcher) {
            val activity = ComponentName(packageName, "$packageName.Main")
            pm.addActivityIfNotPresent(activity)
            pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun sharesConnectionsApplicationsLogsAndTheNewestCrashes() {
        // Hands in a1 and a2 for alpha; the next call takes them, moving both into the taken set.
        PacketEngine.connect("org.example.alpha", 10101, "a1", connection(1, 100))
        PacketEngine.connect("org.example.alpha", 10101, "a2", connection(2, 200))
        MainActivity.GetConnectionsAppsStatic(true, true)
        // Re-hands key a1 with 900 bytes down. The dump later shows data_down = 900 and conn_count
        // = 2 for alpha, so the newer a1 replaces the taken one instead of adding a third
        // connection.
        PacketEngine.connect("org.example.alpha", 10101, "a1", connection(1, 900))
        PacketEngine.connect("org.example.beta", 10102, "b1", connection(3, 300))
        install("org.example.alpha", "Alpha", 10101, true)
        install("org.example.beta", "Beta", 10102, true)
        // Gamma has no launcher activity, so it must appear only in the system-available list.
        install("org.example.gamma", "Gamma", 10103, false)
        val crash = File(filesDir(), "Crash").apply { mkdirs() }
        // Twelve crash files with rising modification times: crash0 is oldest at 1,000,000 ms and
        // crash11 newest at 12,000,000 ms.
        for (i in 0 until 12) File(crash, "crash$i.txt").apply { writeText("crash $i") }.setLastModified(1_000_000L * (i + 1))
        // File logging is turned on so that PriderelLog.0.txt exists and is shared first.
        LogProcessor.getInstance().setFileLogEnabled(RuntimeEnvironment.getApplication(), true)
        LogProcessor.log(LogProcessor.newMessage().setText("Started", ""))
        val activity = launch()

        val uris = sharedUris(tap(activity, "supportShareSupportData")!!)
        // The expected order is the log file, then the support dump, then the four newest crash
        // files, newest first.
        assertEquals(listOf("PriderelLog.0.txt", "SupportData.txt", "crash11.txt", "crash10.txt", "crash9.txt", "crash8.txt"),
            uris.map { it.lastPathSegment })
        // Afterwards the two oldest files, crash0 and crash1, are gone and ten remain.
        assertEquals((2 until 12).map { "crash$it.txt" }.toSet(), crash.list()!!.toSet())

        val dump = read(activity, uris[1])
        val connections = dump.indexOf("Connections")
        val applications = dump.indexOf("Applications")
        // The Connections section must be present and come before the Applications section.
        assertTrue(connections in 0 until applications)
        // Alpha counts a1 once, even though it is both taken and handed in again, plus a2.
        assertTrue(dump, dump.contains("App: key = org.example.alpha, uid = 10101, conn_count = 2\n"))
        assertTrue(dump, dump.contains("App: key = org.example.beta, uid = 10102, conn_count = 1\n"))
        assertTrue(dump, dump.contains("\t Conn: key = a1, id = 1, first_time = 1000, target = example.org:443, status = open" +
                ", type = TCP, last_time = 2000, data_down = 900, data_up = 10, sockets = 1 [tcp :40001]\n"))
        // Splitting at System-available separates the launcher apps before it from all installed
        // apps after it.
        val (userAvailable, systemAvailable) = dump.substring(dump.indexOf("User-available")).split("System-available")
        assertTrue(userAvailable.contains("10101 \t Alpha \t org.example.alpha \n"))
        assertTrue(userAvailable.contains("10102 \t Beta \t org.example.beta \n"))
        // Gamma lacks a launcher activity, so it must be absent from the user list.
        assertFalse(userAvailable.contains("Gamma"))
        for (line in listOf("10101 \t Alpha", "10102 \t Beta", "10103 \t Gamma")) assertTrue(systemAvailable.contains(line))
    }

    @Test
    fun withFileLoggingOffTheScreenLogGoesAndNoCrashDirAddsNothing() {
        val activity = launch()

        val uris = sharedUris(tap(activity, "supportShareSupportData")!!)
        // With file logging off, no log file is shared. The screen log is shared after the dump
        // instead, and no Crash folder means no crash files are added.
        assertEquals(listOf("SupportData.txt", "ScreenLogData.txt"), uris.map { it.lastPathSegment })
    }

    @Test
    fun aPackageGoneBeforeItsLookupFailsTheShareAndStillClosesTheDump() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Adds a launcher entry for a package that was never installed, so looking up its
        // application fails while the dump is being written.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(launcher,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.gone"; name = "Main" } })
        val activity = launch()

        // No chooser starts, and the failure becomes the only message in the list.
        assertNull(tap(activity, "supportShareSupportData"))
        assertTrue(LogFragment.mLogList.single().mMessageText.startsWith("Sharing failed: "))
        // The dump file is still readable on disk up to at least the User-available heading.
        assertTrue(File(filesDir(), "SupportData.txt").readText().contains("User-available"))
    }
}
