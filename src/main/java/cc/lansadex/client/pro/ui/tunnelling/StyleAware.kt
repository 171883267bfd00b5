package cc.lansadex.client.pro.ui.tunnelling

/**
 * Marks a screen whose background follows the app style.
 */
interface StyleAware
