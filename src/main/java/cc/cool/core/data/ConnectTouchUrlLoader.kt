/*
 * Reads connectionTouchUrl from the current operator's country config, or an empty string when it
 * is missing.
 */
package cc.cool.core.data

/** 连接触点 URL：key="connectionTouchUrl", default="" */
internal object ConnectTouchUrlLoader : () -> String {
    override fun invoke(): String =
        LocalConfig.countryConfigOperator.optString("connectionTouchUrl", "")
}
