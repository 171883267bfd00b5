package cc.cool.core.data

/**
 * Product "type" values of the remote products config (Play Billing product types).
 */
object ProductType {
    const val Subs = "subs"
}
