/*
 * Holds a file-private log tag string for the tunnelling package.
 */
package cc.lansadex.client.pro.ui.tunnelling

private const val TAG = "SplitTunnellingAdapter"
