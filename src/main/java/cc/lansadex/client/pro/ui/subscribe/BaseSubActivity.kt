package cc.lansadex.client.pro.ui.subscribe

/**
 * Micro-units per currency unit, as in SkuDetails amounts: 4990000 micros is 4.99.
 */
const val AmountMicros = 1000000
