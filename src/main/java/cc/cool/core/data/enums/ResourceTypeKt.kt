/*
 * Maps each ResourceType to the type string that getIdentifier expects.
 */
package cc.cool.core.data.enums

fun ResourceType.toStr(): String{
    return when(this){
        ResourceType.Layout -> "layout"
        ResourceType.Color -> "color"
        ResourceType.Drawable -> "drawable"
        ResourceType.Mipmap -> "mipmap"
    }
}
