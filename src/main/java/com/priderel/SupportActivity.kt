/*
 * Builds a support screen whose two preference entries gather diagnostic text files and hand them
 * to another app through a share chooser. Each click handler collects FileProvider content URIs:
 * rotated log files, a freshly written dump file, and, for support data, recent crash files. These
 * are passed to shareFiles, which sends them as plain text with read access granted. The dump
 * files are written under the app's external files directory and overwritten on every click. The
 * screen-log dump reads the shared LogFragment.mLogList while holding its lock.
 */
package com.priderel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.priderel.data.appConnectionsInformation
import java.io.File
import java.io.FileWriter

class SupportActivity : AppCompatActivity() {

    /**
     * Hosts SettingsFragment in the R.id.settings container and shows the action bar's up arrow so
     * onSupportNavigateUp can act as back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.support_activity)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, SettingsFragment())
            .commit()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow runs the same path as the back button before returning the default navigation
     * result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        /**
         * Appends the string from MainActivity.GetStatisticsFromNative under a "Statistics"
         * heading; nothing in this class calls it.
         */
        private fun addStatDataToFile(fileWriter: FileWriter) {
            val statStr = MainActivity.GetStatisticsFromNative(true)
            fileWriter.write("\n\n\nStatistics\n\n")
            fileWriter.write(statStr)
        }

        /**
         * Writes two tab-separated tables of uid, label and package name. The first comes from the
         * user-available activity list, resolved to ApplicationInfo through its package name. The
         * second comes directly from the full application list.
         */
        private fun createAppDumpFile(context: Context, fileWriter: FileWriter) {
            val pManager: PackageManager = context.packageManager
            val availableApps = InstalledApplicationsSelection.getUserAvailableApplications(pManager)
            val installedApps = InstalledApplicationsSelection.getAllApplications(pManager)
            fileWriter.write("\n\n\nApplications\n\n")
            fileWriter.write("User-available\n\n")
            for (resolveInfo in availableApps) {
                // getApplicationInfo throws if a listed package has vanished since the list was
                // read; the exception ends the dump and leaves the calling click handler's catch
                // to log it.
                val ai = pManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA)
                val label = pManager.getApplicationLabel(ai).toString()
                val pn = ai.packageName
                fileWriter.write("${ai.uid} \t $label \t $pn \n")
            }
            fileWriter.write("\n\nSystem-available\n\n")
            for (appInfo in installedApps) {
                val label = pManager.getApplicationLabel(appInfo).toString()
                val pn = appInfo.packageName
                fileWriter.write("${appInfo.uid} \t $label \t $pn \n")
            }
        }

        /**
         * Merges two connection maps from MainActivity.GetConnectionsAppsStatic, then writes one
         * "App:" line per app followed by one indented "Conn:" line per connection.
         */
        private fun createConnectionsDumpFile(fileWriter: FileWriter) {
            val buf = StringBuilder()
            fileWriter.write("\n\n\nConnections\n\n")

            // ConnData is modified in place below, so the merged result is the map returned by
            // this call.
            val ConnData = MainActivity.GetConnectionsAppsStatic(false, false)
            val NewConnData: Map<String, appConnectionsInformation> = MainActivity.GetConnectionsAppsStatic(true, false)
            // An app key found only in the second map is added whole. For an app key in both, each
            // connection is copied in by its key, replacing any same-key entry. For example,
            // connections {a, b} merged with {b, c} give {a, b from the second map, c}.
            for (new_data in NewConnData.entries) {
                if (ConnData[new_data.key] == null) ConnData[new_data.key] = new_data.value
                else {
                    for (new_connection in new_data.value.connections.entries) {
                        ConnData[new_data.key]!!.connections[new_connection.key] = new_connection.value
                    }
                }
            }

            for (data in ConnData.entries) {
                val a_key = data.key
                val a_data = data.value
                buf.append("App: key = $a_key, uid = ${a_data.uid}, conn_count = ${a_data.connections.size}\n")
                // The buffer is written and cleared after every line, so it never holds more than
                // one app or connection line.
                fileWriter.write(buf.toString())
                buf.clear()

                for (connection in a_data.connections.entries) {
                    val key = connection.key
                    val conn = connection.value
                    buf.append("\t Conn: key = $key, id = ${conn.sessionId}" +
                            ", first_time = ${conn.firstEventTime}, target = ${conn.target}" +
                            ", status = ${conn.status}, type = ${conn.type}, last_time = ${conn.lastEventTime}" +
                            ", data_down = ${conn.downstreamData}, data_up = ${conn.upstreamData}" +
                            ", sockets = ${conn.linkedSocketList.size}")

                    // Each linked socket's toString is appended directly onto the connection line
                    // without a separator.
                    for (s in conn.linkedSocketList) {
                        buf.append(s.toString())
                    }

                    buf.append("\n")
                    fileWriter.write(buf.toString())
                    buf.clear()
                }
            }
        }

        /**
         * Writes every on-screen log entry as "[date time] package (uid) - text" and returns a
         * content URI for the file.
         */
        private fun createScreenLogDataFile(context: Context): Uri {
            val outputDir = context.getExternalFilesDir(null)
            // false in the FileWriter constructor truncates any earlier ScreenLogData.txt instead
            // of appending to it.
            val outputFile = File("$outputDir/ScreenLogData.txt")
            val fileWriter = FileWriter(outputFile, false)

            // use closes the file even when a write throws.
            fileWriter.use {
                // Holding the list's own lock keeps code that also locks mLogList from changing it
                // while it is iterated.
                synchronized(LogFragment.mLogList) {
                    for (item in LogFragment.mLogList) {
                        // A uid of -2 means the message is not tied to an application
                        val str = "[${item.mDate} ${item.mTime}] " + (if (item.mUid != -2) "${item.mPackageName} (${item.mUid}) -" else "") + " ${item.mMessageText}\n"
                        fileWriter.write(str)
                    }
                }
                fileWriter.flush()
            }

            // The authority string must match a FileProvider declared for this path, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(
                context,
                "com.priderel.log.fileprovider", outputFile)
        }

        /**
         * Produces SupportData.txt with the merged connection dump and the application tables,
         * then returns its content URI.
         */
        private fun createSupportDataFile(context: Context): Uri {
            val outputDir = context.getExternalFilesDir(null)
            val outputFile = File("$outputDir/SupportData.txt")
            val fileWriter = FileWriter(outputFile, false)

            // Connections are written before applications, so SupportData.txt always lists them in
            // that order. use closes the file even when a write or a package lookup throws.
            fileWriter.use {
                createConnectionsDumpFile(fileWriter)
                createAppDumpFile(context, fileWriter)

                fileWriter.flush()
            }

            return FileProvider.getUriForFile(
                context,
                "com.priderel.log.fileprovider", outputFile)
        }

        /**
         * Returns URIs for consecutive log files starting at PriderelLog.0.txt and stops at the
         * first missing index. If .2 is absent, only .0 and .1 are returned even when .3 exists.
         */
        private fun getLogFilesList(context: Context, limitFilesNumber: Int): ArrayList<Uri> {
            val outputDir = context.getExternalFilesDir(null)
            val uriArrayList = ArrayList<Uri>()
            // The range below is inclusive, so `count` is the last index: 4 reads PriderelLog.0
            // to .3, anything below 1 still reads .0, and anything above 10 reads .0 to .9.
            val count = when {
                limitFilesNumber < 1 -> {0}
                limitFilesNumber > 10 -> {9}
                else -> {limitFilesNumber - 1}
            }

            // Any failure, such as a provider mismatch, is swallowed and leaves the URIs collected
            // so far.
            try {
                for (i in 0..count) {
                    val f = File(outputDir, "/log/PriderelLog.$i.txt")
                    if (f.exists()) {
                        uriArrayList.add(FileProvider.getUriForFile(
                            context,
                            "com.priderel.log.fileprovider", f))
                    } else {
                        return uriArrayList
                    }
                }
            } catch (_: Throwable) {
            }
            return uriArrayList
        }

        /**
         * Returns URIs for the newest crash files in the Crash directory, newest first, after
         * deleting older ones.
         */
        private fun getCrashFilesList(context: Context, limitFilesNumber: Int): ArrayList<Uri> {
            val outputDir = context.getExternalFilesDir(null)
            val sourceDir = File(outputDir, "/Crash/")
            val uriArrayList = ArrayList<Uri>()

            // Here `count` is the number of files kept, not a last index: 4 keeps four files,
            // below 1 keeps none, and above 10 keeps nine.
            val count = when {
                limitFilesNumber < 1 -> {0}
                limitFilesNumber > 10 -> {9}
                else -> {limitFilesNumber}
            }

            // listFiles returns null when the directory is missing or unreadable, which yields an
            // empty list.
            val list = sourceDir.listFiles() ?: return uriArrayList
            // Sorting by modification time, newest first, makes the copies below and the deletions
            // from index 10 on act on the oldest files.
            list.sortByDescending { it.lastModified() }
            // With 6 files and count 4, newestFiles holds the first four. With 3 files, all three
            // are kept.
            val newestFiles = if (list.size > count) {
                list.copyOf(count)
            } else {
                list.copyOf()
            }

            // Keep only the ten newest crash files
            if (list.size > 10) {
                try {
                    // Deletion starts at index 10 of the newest-first list, and `newestFiles` was
                    // already copied from at most the first ten entries, so none of them is
                    // deleted here.
                    for (i in 10..list.size) {
                        list[i].delete()
                    }
                } catch (_: Throwable) {
                }
            }

            // The null check skips entries that copyOf padded with nulls.
            try {
                for (file in newestFiles) {
                    if (file != null) {
                        uriArrayList.add(FileProvider.getUriForFile(
                            context,
                            "com.priderel.log.fileprovider", file))
                    }
                }
            } catch (_: Throwable) {
            }
            return uriArrayList
        }

        /**
         * A single URI goes out with ACTION_SEND, and several go out as a parcelable list with
         * ACTION_SEND_MULTIPLE. Callers always add at least one URI before calling.
         */
        private fun shareFiles(context: Context, logFileUriArray: ArrayList<Uri>) {
            val shareIntent = if (logFileUriArray.size <= 1) {
                Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, logFileUriArray.first())
            } else {
                Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, logFileUriArray)
            }.apply {
                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URIs
                    // without holding storage permission.
                    type = "text/plain"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

            startActivity(Intent.createChooser(shareIntent, "Share log"))
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.support_preferences, rootKey)

            // Shares up to four log files plus the screen-log dump. The click is always reported
            // as handled.
            findPreference<Preference>("supportShowLog")?.setOnPreferenceClickListener(
                object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {

                        try {
                            // If the fragment is detached, this throws, and the exception is
                            // logged by the catch below instead of crashing.
                            val context = activity!!
                            val logFileUriArray = getLogFilesList(context, 4)
                            logFileUriArray.add(createScreenLogDataFile(context))

                            shareFiles(context, logFileUriArray)
                        } catch (e: Exception) {
                            LogProcessor.log(LogProcessor.newMessage().setText("Sharing failed: ", e.localizedMessage))
                        }
                        return true
                    }
                })

            // Shares up to two log files, the support data dump and up to four of the newest crash
            // files.
            findPreference<Preference>("supportShareSupportData")?.setOnPreferenceClickListener(
                object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {

                        try {
                            val context = activity!!
                            val logFileUriArray = getLogFilesList(context, 2)
                            logFileUriArray.add(createSupportDataFile(context))
                            // The screen log is added when file logging is off. In that case the
                            // rotated log files may not hold the recent messages.
                            if (!LogProcessor.getInstance().isFileLogEnabled() || logFileUriArray.isEmpty())
                                logFileUriArray.add(createScreenLogDataFile(context))
                            // Crash URIs go last, so the list sent reads logs, support data,
                            // optional screen log, then crashes.
                            val list = getCrashFilesList(context, 4)
                            logFileUriArray.addAll(list)

                            shareFiles(context, logFileUriArray)
                        } catch (e: Exception) {
                            LogProcessor.log(LogProcessor.newMessage().setText("Sharing failed: ", e.localizedMessage))
                        }
                        return true
                    }
                })
        }
    }
}
