/*
 * Builds date- and time-stamped log messages and records them. Each message is added to the shared
 * on-screen list and, once a log file has been set, is also appended to that file as one line. A
 * single LogProcessor instance holds the file setting, which the static log call reads.
 * setFileLogEnabled must therefore run before a message can reach the file. Both the add and the
 * append happen under the list's lock, so messages passed to log keep the same order in the list
 * and in the file.
 */
package com.priderel

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One message of the on-screen log. A uid of -2 means it is not tied to an application. */
class LogMessage(val mDate: String, val mTime: String, val mUid: Int = -2, val mPackageName: String = "") {
    var mMessageText = ""

    /** Sets the text from a text and its detail; returns this message. */
    fun setText(text: String, detail: String?): LogMessage {
        // A null detail adds nothing, so setText("On: ", null) gives "On: ".
        mMessageText = text + (detail ?: "")
        return this
    }
}

/** Puts messages into the on-screen log and, while file logging is on, into the log file. */
class LogProcessor private constructor() {
    private var logFile: File? = null

    fun isFileLogEnabled(): Boolean = logFile != null

    /** File logging appends each message to log/PriderelLog.0.txt in the external files dir. */
    fun setFileLogEnabled(context: Context, enabled: Boolean) {
        // Each call only replaces or drops the path; the file is neither created nor deleted here.
        // log creates the folder and the file on its first write.
        logFile = if (enabled) File(context.getExternalFilesDir(null), "log/PriderelLog.0.txt") else null
    }

    companion object {
        private val instance = LogProcessor()

        @JvmStatic
        fun getInstance(): LogProcessor = instance

        /** A new message stamped with the current date and time. */
        @JvmStatic
        fun newMessage(): LogMessage {
            // Using one Date for both formats makes the date and the time describe the same
            // instant. Creating fresh SimpleDateFormat objects on each call avoids sharing one,
            // since the class is not thread-safe. Locale.US keeps the digits ASCII whatever the
            // device locale.
            val now = Date()
            return LogMessage(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
                SimpleDateFormat("HH:mm:ss", Locale.US).format(now))
        }

        @JvmStatic
        fun log(message: LogMessage) {
            // Locking the list itself, the same lock that readers of mLogList take, makes the add
            // and the file write one step per message.
            synchronized(LogFragment.mLogList) {
                LogFragment.mLogList.add(message)
                instance.logFile?.let {
                    // mkdirs creates the log folder on the first write; appendText then creates
                    // the file if it is absent.
                    it.parentFile?.mkdirs()
                    // The line the support screen's ScreenLogData.txt gives a message of no app.
                    it.appendText("[${message.mDate} ${message.mTime}]  ${message.mMessageText}\n")
                }
            }
        }
    }
}
