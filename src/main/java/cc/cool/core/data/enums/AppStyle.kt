package cc.cool.core.data.enums

/**
 * Colour scheme of the app; stored by its name (see toAppStyle).
 */
enum class AppStyle {
    Green,
    Dark,
    Vip
}
