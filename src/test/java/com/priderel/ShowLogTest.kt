/*
 * Exercises the show-log entry. It expects a chooser titled Share log that shares the numbered log
 * files, taken in order until the first missing number, followed by a text dump of the on-screen
 * list. The tests also cover a single-file share, the line format of messages with and without an
 * app, and a failed write that is logged instead of shared.
 */
package com.priderel

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShowLogTest {
    @Before
    fun setUp() = resetApp()

    @Test
    fun sharesTheLogFilesAndTheScreenLog() {
        LogProcessor.getInstance().setFileLogEnabled(RuntimeEnvironment.getApplication(), true)
        LogProcessor.log(LogProcessor.newMessage().setText("Started", ""))
        LogProcessor.log(LogProcessor.newMessage().setText("Blocked: ", "example.org"))
        // File 1 is written directly. Since file 0 exists, the numbers run without a gap and both
        // are shared.
        File(filesDir(), "log/PriderelLog.1.txt").writeText("older\n")
        val activity = launch()

        val chooser = tap(activity, "supportShowLog")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share log", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uris = sharedUris(chooser)
        // Log files come in number order, then the screen log.
        assertEquals(listOf("PriderelLog.0.txt", "PriderelLog.1.txt", "ScreenLogData.txt"), uris.map { it.lastPathSegment })
        // Every URI comes from the log FileProvider authority.
        assertTrue(uris.all { it.authority == "com.priderel.log.fileprovider" })
        // File 0 and the screen dump must hold the same two lines, because both messages went to
        // the list and to the file.
        for (uri in listOf(uris[0], uris[2])) {
            val lines = read(activity, uri).lines()
            assertTrue(lines[0], lines[0].matches(Regex("""\[\d{4}-\d\d-\d\d \d\d:\d\d:\d\d]  Started""")))
            assertTrue(lines[1], lines[1].endsWith("]  Blocked: example.org"))
        }
        assertEquals("older\n", read(activity, uris[1]))
    }

    @Test
    fun aGapEndsTheLogFilesAndOneFileGoesAlone() {
        // Only file 1 exists. The search stops at the missing file 0, so file 1 is never shared.
        File(filesDir(), "log").mkdirs()
        File(filesDir(), "log/PriderelLog.1.txt").writeText("hidden\n")
        val activity = launch()

        val chooser = tap(activity, "supportShowLog")!!
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals(listOf("ScreenLogData.txt"), sharedUris(chooser).map { it.lastPathSegment })
    }

    @Test
    fun onlyAMessageTiedToAnAppNamesIt() {
        synchronized(LogFragment.mLogList) {
            // These messages are added straight to the list, bypassing log. One carries a uid and
            // package; the other keeps the defaults.
            LogFragment.mLogList.add(LogMessage("2026-12-01", "10:00:00", 10077, "org.example.app").setText("Blocked", ""))
            LogFragment.mLogList.add(LogMessage("2026-12-01", "10:00:01").setText("Started", ""))
        }
        val activity = launch()

        val text = read(activity, sharedUris(tap(activity, "supportShowLog")!!).single())
        // A message tied to an app gives "[date time] package (uid) - text". A default message
        // gives a blank where the app would be, so two spaces precede the text.
        assertEquals("[2026-12-01 10:00:00] org.example.app (10077) - Blocked\n[2026-12-01 10:00:01]  Started\n", text)
    }

    @Test
    fun aFailedShareIsLogged() {
        // A directory sitting at the screen-log path makes writing the screen log fail.
        File(filesDir(), "ScreenLogData.txt").mkdirs()
        val activity = launch()

        // No chooser starts, and only the failure message is in the list.
        assertNull(tap(activity, "supportShowLog"))
        assertTrue(LogFragment.mLogList.single().mMessageText.startsWith("Sharing failed: "))
    }
}
