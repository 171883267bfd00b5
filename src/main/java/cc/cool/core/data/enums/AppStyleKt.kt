/*
 * Resolves Android resources by base name for the current app style: every lookup appends "_vip"
 * or "_green" to the name, chosen by AppStyleController.isAvailable(0), and passes the result to
 * getIdentifier in the app's own package. The suffix comes only from AppStyleController, never
 * from the AppStyle receiver. color and drawable load the resource through getResource, which
 * falls back to 0 or a fixed green drawable when the name is missing or loading fails. colorId,
 * drawableId and layoutId return the raw identifier, which is 0 when nothing matches.
 */
package cc.cool.core.data.enums

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import cc.cool.core.R
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig

private const val TAG = "AppStyle"

fun AppStyle.color(context: Context,name: String): Int{
    // The cast holds even for a missing color, because getResource then returns 0.
    return getResource(context, name, ResourceType.Color) as Int
}

fun AppStyle.colorId(context: Context,name: String): Int{
    return id(context, name, ResourceType.Color)
}

fun AppStyle.drawable(context: Context, name: String): Drawable{
    return getResource(context,name, ResourceType.Drawable) as Drawable
}

fun AppStyle.drawableId(context: Context,name: String): Int{
    return id(context,name,ResourceType.Drawable)
}

/**
 * Returns the loaded value for the type, or the fallback when the identifier is 0 or loading
 * throws.
 */
private fun AppStyle.getResource(context: Context,name: String,type: ResourceType): Any?{
    val id = id(context,name,type)
    if(id != 0){
        try {
            return when(type){
                // Layout has no value to load, so this branch yields Unit.
                ResourceType.Layout -> {}
                ResourceType.Color -> {
                    context.resources.getColor(id,null)
                }
                ResourceType.Drawable -> {
                    ResourcesCompat.getDrawable(context.resources,id,null)
                }
                ResourceType.Mipmap -> {
                    ResourcesCompat.getDrawable(context.resources,id,null)
                }
            }
        }catch (e: Exception){
            LocalConfig.log(TAG,"$type Exception: ${this.toRes(name)} not found e = $e")
        }
    }
    // Reached both when the identifier was 0 and when loading threw, so a failed load also falls
    // through to the fallback below.
    LocalConfig.log(TAG,"$type: ${AppStyleController.appStyle!!.toRes(name)} not found")
    return  when(type){
        ResourceType.Layout -> {}
        ResourceType.Color -> {
            0
        }
        ResourceType.Drawable -> {
            ResourcesCompat.getDrawable(context.resources,R.drawable.bg_disconnected_body_green,null)
        }
        ResourceType.Mipmap -> {
            ResourcesCompat.getDrawable(context.resources,R.drawable.bg_disconnected_body_green,null)
        }
    }
}

fun AppStyle.layoutId(context: Context,name: String): Int{
    return id(context,name,ResourceType.Layout)
}

private fun AppStyle.id(context: Context,name: String,type: ResourceType): Int{
    // For example, name "bg_body" with isAvailable(0) true looks up "bg_body_vip"; getIdentifier
    // returns 0 when no such resource exists.
    return context.resources.getIdentifier(this.toRes(name),type.toStr(),context.packageName)
}

private fun AppStyle.toRes(name: String): String{
    return "${name}${if(AppStyleController.isAvailable(0)) "_vip" else "_green"}"
}

/**
 * Only the exact text of AppStyle.Vip maps to Vip; any other string, including an empty one, maps
 * to Green.
 */
fun String.toAppStyle(): AppStyle{
    return when(this){
        AppStyle.Vip.toString() -> AppStyle.Vip
        else -> AppStyle.Green
    }
}
