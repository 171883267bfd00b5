/*
 * Exposes registration of report data providers, passing each straight into the collector's
 * dataProviders and returning the add result.
 */
package ir.tapsell.sentry

import ir.tapsell.sentry.report.SentryDataProvider

public class Sentry internal constructor(
    private val reportDataCollector: ReportDataCollector
) {
    public fun registerDataProvider(provider: SentryDataProvider): Boolean {
        return reportDataCollector.dataProviders.add(provider)
    }
}
