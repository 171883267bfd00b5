package cc.lansadex.client.pro.ui.subscribe

/**
 * Page arguments a screen keeps in a static field: mode names the screen (2 for
 * SubscribeNewUserActivity, 11 for WebViewActivity), index the starting item.
 */
class SubscribePageArgs(val mode: Int, val index: Int)
