package cc.cool.core.data

/**
 * Unit of an ISO-8601 subscription period (P1D, P1W, P1M, P1Y).
 */
enum class ProductPeriod {
    PD,
    PW,
    PM,
    PY,
    UNKNOWN
}
