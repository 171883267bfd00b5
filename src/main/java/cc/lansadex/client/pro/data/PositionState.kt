/*
 * Marks a list item as Middle or Bottom within its group.
 */
package cc.lansadex.client.pro.data

enum class PositionState {
    Middle,
    Bottom
}
