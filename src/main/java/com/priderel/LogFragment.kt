/*
 * The companion holds the single process-wide log list. It outlives any fragment instance and is
 * shared with the logger.
 */
package com.priderel

import androidx.fragment.app.Fragment

/** The on-screen log. This version has no log screen: the support screen shares the list. */
class LogFragment : Fragment() {
    companion object {
        /** The logged messages, oldest first. Hold the list's lock to read or change it. */
        val mLogList = ArrayList<LogMessage>()
    }
}
