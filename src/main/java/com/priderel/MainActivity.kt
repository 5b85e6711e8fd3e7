/*
 * Exposes two static entry points that pass straight through to PacketEngine: one returns the
 * per-app connection maps, the other a one-line statistics text.
 */
package com.priderel

import androidx.appcompat.app.AppCompatActivity
import com.priderel.data.appConnectionsInformation

/** The main screen, which this version doesn't have. Its companion asks the packet engine. */
class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * The connections per app (key: the app's package name), as a copy the caller may change.
         * newOnly false gives those the apps have already taken, true those handed in since; take
         * moves those into the taken ones.
         */
        @JvmStatic
        fun GetConnectionsAppsStatic(newOnly: Boolean, take: Boolean): HashMap<String, appConnectionsInformation> =
            PacketEngine.getConnectionsApps(newOnly, take)

        /** Counts of apps, connections and data; includeNew counts those not yet taken too. */
        @JvmStatic
        fun GetStatisticsFromNative(includeNew: Boolean): String = PacketEngine.getStatistics(includeNew)
    }
}
