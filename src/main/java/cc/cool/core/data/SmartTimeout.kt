/*
 * True only when the operator's country config sets smartTimeout to 1.
 */
package cc.cool.core.data

internal val smartTimeout: () -> Boolean = {
    LocalConfig.countryConfigOperator.run {
        optInt(
            "smartTimeout",
            0
        )
    } == 1
}
