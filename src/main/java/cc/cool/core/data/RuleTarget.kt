package cc.cool.core.data

/**
 * RuleTarget is the name some callers use for LocalConfig (the process-wide settings store).
 */
typealias RuleTarget = LocalConfig
