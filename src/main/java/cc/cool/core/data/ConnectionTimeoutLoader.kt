/*
 * Reads connectionTimeoutSeconds from the operator's country config, with 60 as the default.
 */
package cc.cool.core.data

/** 当前运营商连接超时（秒），默认 60 */
internal object ConnectionTimeoutLoader : () -> Int {
    override fun invoke(): Int =
        LocalConfig.countryConfigOperator.optInt("connectionTimeoutSeconds", 60)
}
