package ir.tapsell.sentry.di.zRKD

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object ebsEBPHUxiFgU {
    @JvmField var kuTsWRs = "kuTsWRs"
    @JvmField var dlvcBKcicRZuVpL = "dlvcBKcicRZuVpL"
}
