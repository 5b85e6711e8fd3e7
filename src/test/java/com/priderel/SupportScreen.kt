/*
 * Lets tests act as a user: they start the app's launcher activity, click preferences by key and
 * collect the next intent the activity started. The URIs that intent shares are then opened
 * through the activity's content resolver. resetApp must run before each test, because the log
 * list, the file-logging switch and FileProvider's root cache are static and outlive a test.
 */
package com.priderel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// The support screen as a user meets it: started through the launcher intent, entries tapped.

@Suppress("UNCHECKED_CAST")
fun launch(): AppCompatActivity {
    val context = RuntimeEnvironment.getApplication()
    // The launcher intent names the activity, so the tests follow whatever activity the manifest
    // declares rather than a fixed class.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
    // setup() runs create, start, postCreate, resume and visible, so the fragment and its
    // preferences exist on return.
    return Robolectric.buildActivity(activityClass, intent).setup().get() as AppCompatActivity
}

fun settingsOf(activity: AppCompatActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

/** Taps the entry with this key; returns the activity it started (the chooser), if any. */
fun tap(activity: AppCompatActivity, key: String): Intent? {
    settingsOf(activity).findPreference<Preference>(key)!!.performClick()
    // This gives the next intent the activity started and consumes it, or null if none. The tests
    // use null to detect a failed share.
    return shadowOf(activity).nextStartedActivity
}

/** The URIs that the chooser's share intent carries. */
@Suppress("DEPRECATION")
fun sharedUris(chooser: Intent): List<Uri> {
    val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    // ACTION_SEND carries one Uri in EXTRA_STREAM; otherwise EXTRA_STREAM holds a list.
    return if (share.action == Intent.ACTION_SEND) listOf(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)
    else share.getParcelableArrayListExtra(Intent.EXTRA_STREAM)!!
}

fun read(activity: Activity, uri: Uri) = activity.contentResolver.openInputStream(uri)!!.use { it.reader().readText() }

fun filesDir(): File = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!

/**
 * Empties the on-screen log, turns file logging off and drops FileProvider's cached roots: all
 * three outlive a test, and each test has its own external files dir.
 */
fun resetApp() {
    synchronized(LogFragment.mLogList) { LogFragment.mLogList.clear() }
    LogProcessor.getInstance().setFileLogEnabled(RuntimeEnvironment.getApplication(), false)
    // sCache is a private static field, so reflection is needed to reach and clear it.
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}
