/*
 * Declares a file-private tag string constant.
 */
package cc.lansadex.client.pro.ui.protocol

private const val TAG = "SplitTunnellingAdapter"
