package cc.cool.core.data

/**
 * UserSession is the name some callers use for User (the signed-in account).
 */
typealias UserSession = User
