/*
 * Checks that a message always lands in the on-screen list but reaches the log file only after
 * file logging is turned on. It also checks the shape of the date and time stamps and of the file
 * line.
 */
package com.priderel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogProcessorTest {
    @Before
    fun setUp() = resetApp()

    @Test
    fun logsToTheScreenAndWhileOnToTheFile() {
        val logFile = File(filesDir(), "log/PriderelLog.0.txt")
        LogProcessor.log(LogProcessor.newMessage().setText("Off: ", "screen only"))
        assertFalse(LogProcessor.getInstance().isFileLogEnabled())
        // resetApp leaves file logging off, so the first message must not create the file.
        assertFalse(logFile.exists())

        LogProcessor.getInstance().setFileLogEnabled(RuntimeEnvironment.getApplication(), true)
        val message = LogProcessor.newMessage().setText("On: ", null)
        LogProcessor.log(message)

        assertEquals(listOf("Off: screen only", "On: "), LogFragment.mLogList.map { it.mMessageText })
        assertEquals(-2, message.mUid)
        assertTrue(message.mDate.matches(Regex("""\d{4}-\d\d-\d\d""")))
        assertTrue(message.mTime.matches(Regex("""\d\d:\d\d:\d\d""")))
        // Only the second message is in the file, because the first was logged before the switch.
        // Note the two spaces after the closing bracket.
        assertEquals("[${message.mDate} ${message.mTime}]  On: \n", logFile.readText())
    }
}
