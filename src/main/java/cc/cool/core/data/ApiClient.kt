package cc.cool.core.data

/**
 * ApiClient is the name some callers use for BusinessCenter (the business API client).
 */
typealias ApiClient = BusinessCenter
