package cc.cool.core.data

/**
 * ConnectionReporter is the name some callers use for TrafficMonitor2 (reportDisconnect).
 */
typealias ConnectionReporter = TrafficMonitor2
