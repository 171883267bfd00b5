package cc.cool.core.data

/**
 * ErrorReporter is the name some callers use for ProfileWrapper (refreshServers, testSingleNode).
 */
typealias ErrorReporter = ProfileWrapper
