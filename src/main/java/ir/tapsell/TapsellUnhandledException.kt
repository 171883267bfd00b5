/*
 * Wraps any Throwable in an Exception that reuses the cause's message and keeps the original as
 * its cause.
 */
package ir.tapsell

public class TapsellUnhandledException(
    cause: Throwable,
) : Exception(cause.message, cause)
