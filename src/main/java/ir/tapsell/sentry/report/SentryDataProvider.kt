/*
 * Declares a source of data returned as a map of string keys to non-null values.
 */
package ir.tapsell.sentry.report

interface SentryDataProvider {
    fun provideData () : Map<String,Any>
}
