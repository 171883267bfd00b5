package cc.cool.core.data

/**
 * ServerClock is the name some callers use for TrafficMonitor2 (real time, traffic records).
 */
typealias ServerClock = TrafficMonitor2
