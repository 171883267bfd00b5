/*
 * Result codes passed to dialog callbacks such as CheckToOpenVpnAction.
 */
package cc.lansadex.client.pro.presents

const val ACTION_CLOSE = 0

const val ACTION_OK = 1

const val ACTION_SKIP = 2
