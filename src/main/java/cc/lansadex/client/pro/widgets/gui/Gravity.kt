package cc.lansadex.client.pro.widgets.gui

/**
 * Side of the highlighted view on which its hint is placed.
 */
enum class Gravity {
    TOP,
    BOTTOM,
}
