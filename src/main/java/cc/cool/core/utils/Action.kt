/*
 * An empty singleton object with no members or behaviour.
 */
package cc.cool.core.utils

object Action
