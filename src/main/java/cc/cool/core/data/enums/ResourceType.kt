package cc.cool.core.data.enums

/**
 * Resource kinds looked up by name (see toStr).
 */
enum class ResourceType {
    Layout,
    Color,
    Drawable,
    Mipmap
}
