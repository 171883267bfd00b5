/*
 * Pairs a level number with two integer icon values, black and white.
 */
package cc.lansadex.client.pro.ui.user

class LevelData(val level: Int, val blackIcon: Int, val whiteIcon: Int)
