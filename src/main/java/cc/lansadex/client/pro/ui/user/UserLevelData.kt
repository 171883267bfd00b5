package cc.lansadex.client.pro.ui.user

/**
 * The user's grade (1 for V1 to 4 for V4) and the icon that shows it.
 */
class UserLevelData(val level: Int, val icon: Int)
