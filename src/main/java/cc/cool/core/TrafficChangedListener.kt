/*
 * Callbacks that receive each traffic report and every raised peak transmit or receive rate.
 */
package cc.cool.core

import cc.lansadex.core.aidl.TrafficStats

/**
 * Traffic reports
 */
interface TrafficChangedListener {

    fun onTrafficChanged(stats: TrafficStats)

    fun onMaxTxTrafficChanged(traffic: Long)

    fun onMaxRxTrafficChanged(traffic: Long)
}
