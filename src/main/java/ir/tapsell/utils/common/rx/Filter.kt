/*
 * Wraps a predicate; an observer drops any element it rejects.
 */
package ir.tapsell.utils.common.rx

class Filter<T>(
    val checker: (T) -> Boolean
)
