/*
 * Holds one drawer row's icon and title resource ids and its corner type, which defaults to
 * AllCorners.
 */
package cc.lansadex.client.pro.ui.home

class ItemData(val icon: Int, val name: Int, val type: ItemType = ItemType.AllCorners)
