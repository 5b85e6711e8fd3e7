/*
 * Queries the given PackageManager with flags 0 for two lists: the activities matching an
 * ACTION_MAIN intent with CATEGORY_LAUNCHER, and all installed ApplicationInfo entries. The object
 * keeps no state between calls.
 */
package com.priderel

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

object InstalledApplicationsSelection {
    /** The activities the launcher shows: one for each app a user can start. */
    fun getUserAvailableApplications(pm: PackageManager): List<ResolveInfo> =
        pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)

    /** Every installed application, system ones included. */
    fun getAllApplications(pm: PackageManager): List<ApplicationInfo> = pm.getInstalledApplications(0)
}
