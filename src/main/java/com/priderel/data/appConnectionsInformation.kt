package com.priderel.data

/** The connections of one app, by connection key. */
class appConnectionsInformation(val uid: Int, val connections: HashMap<String, connectionInformation> = HashMap())
