/*
 * Picks whether the countdown layout is hidden, shown alone, or shown with an ad button.
 */
package cc.lansadex.client.pro.ui.home

enum class CountDownLayoutStyle {
    /**隐藏倒计时布局*/
    Gone,

    /**仅显示倒计时*/
    CountDownOnly,

    WithAdButton
}
