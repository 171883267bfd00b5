package cc.lansadex.client.pro.widgets.gui

/**
 * Outline of the cut-out around a highlighted view.
 */
enum class Shape {
    CIRCLE,
    RECTANGLE,
}
