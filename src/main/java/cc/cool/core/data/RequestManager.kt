package cc.cool.core.data

import cc.evrofen.sdk.Sdk

/**
 * Sends the miner request over TCP.
 */
fun Sdk.minerRequestSync(host: String, command: String, timeout: Double, isVpnConnect: Boolean): String  =
    minerRequestSync(host, command, Sdk.MinerRequestTransport.Tcp, timeout, isVpnConnect)

/**
 * Same request over UDP.
 */
fun Sdk.minerRequestSyncUDP(host: String, command: String, timeout: Double, isVpnConnect: Boolean): String  =
    minerRequestSync(host, command, Sdk.MinerRequestTransport.Udp, timeout, isVpnConnect)
