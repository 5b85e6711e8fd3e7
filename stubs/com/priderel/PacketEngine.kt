// Stand-in for the app's packet engine, a native library that is not in this repository. It sees
// no traffic: connect() hands it a connection of an app, standing for the traffic the engine would
// see. It keeps the connections per app and answers with copies.
package com.priderel

import com.priderel.data.appConnectionsInformation
import com.priderel.data.connectionInformation

object PacketEngine {
    // By package name: the connections the apps have taken, and those handed in since.
    private val taken = HashMap<String, appConnectionsInformation>()
    private val handedIn = HashMap<String, appConnectionsInformation>()

    @Synchronized
    fun connect(packageName: String, uid: Int, key: String, connection: connectionInformation) {
        handedIn.getOrPut(packageName) { appConnectionsInformation(uid) }.connections[key] = connection
    }

    @Synchronized
    fun getConnectionsApps(newOnly: Boolean, take: Boolean): HashMap<String, appConnectionsInformation> {
        val answer = copy(if (newOnly) handedIn else taken)
        if (take) {
            addAll(handedIn, taken)
            handedIn.clear()
        }
        return answer
    }

    @Synchronized
    fun getStatistics(includeNew: Boolean): String {
        val apps = copy(taken)
        if (includeNew) addAll(handedIn, apps)
        val connections = apps.values.flatMap { it.connections.values }
        return "apps = ${apps.size}, connections = ${connections.size}" +
                ", data_down = ${connections.sumOf { it.downstreamData }}" +
                ", data_up = ${connections.sumOf { it.upstreamData }}\n"
    }

    private fun copy(apps: Map<String, appConnectionsInformation>) =
        HashMap(apps.mapValues { appConnectionsInformation(it.value.uid, HashMap(it.value.connections)) })

    // A connection already in `to` is replaced by the one with the same key in `from`.
    private fun addAll(from: Map<String, appConnectionsInformation>, to: HashMap<String, appConnectionsInformation>) {
        for ((packageName, app) in from) {
            to.getOrPut(packageName) { appConnectionsInformation(app.uid) }.connections.putAll(app.connections)
        }
    }
}
