/*
 * Immutable value holders for one connection and its sockets. As plain classes, they compare by
 * identity.
 */
package com.priderel.data

/** One connection of an app. Times in milliseconds since the epoch, data in bytes. */
class connectionInformation(
    val sessionId: Long,
    val firstEventTime: Long,
    val target: String,
    val status: String,
    val type: String,
    val lastEventTime: Long,
    val downstreamData: Long,
    val upstreamData: Long,
    val linkedSocketList: List<socketInformation> = emptyList(),
)

/** A socket linked to a connection. */
class socketInformation(val protocol: String, val localPort: Int) {
    /**
     * For example, protocol tcp and port 40001 give " [tcp :40001]", with a leading space.
     */
    override fun toString() = " [$protocol :$localPort]"
}
