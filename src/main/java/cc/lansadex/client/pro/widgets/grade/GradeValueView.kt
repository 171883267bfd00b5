/*
 * Shows one GradeValue as a row and keeps a shared list of grades parsed from the remote grade
 * config. Construction inflates the item layout into this view, binds its icon, points and
 * privilege children, and fills them from the value using the black icon. The list is built once,
 * on the first getGradeValues call, and keeps config order, which GradeView relies on when it
 * looks up grades by index.
 */
package cc.lansadex.client.pro.widgets.grade

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.R
import org.json.JSONObject
import app.viewbinding.GradeValueItemBinding

@SuppressLint("ViewConstructor")
class GradeValueView(context: Context,val value: GradeValue) : LinearLayout(context) {

    private lateinit var binding: GradeValueItemBinding

    init {
        inflateLayout()
    }


    private fun inflateLayout() {
        // Inflating with this view as parent returns this view, so the cast below to LinearLayout
        // holds.
        val view = inflate(context, R.layout.view_item_grade_value, this)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missingView(R.id.icon)
        val points = ViewBindings.findChildViewById<TextView>(view, R.id.points) ?: missingView(R.id.points)
        val privilege = ViewBindings.findChildViewById<TextView>(view, R.id.privilege) ?: missingView(R.id.privilege)
        binding = GradeValueItemBinding(icon, view as LinearLayout, points, privilege)

        icon.setImageResource(value.blackIcon!!)
        binding.points.text = value.points.toString()
        binding.privilege.text = value.privilege

    }

    companion object {
        private const val TAG = "GradeView"

        @get:JvmName("gradeValuesLazy")
        private val gradeValues by lazy {
            val list = mutableListOf<GradeValue>()
            val configs = RemoteConfig.instance.gradeConfig
            for (i in 0 until configs.length()) {
                // Each entry is parsed as its own JSON object; a missing privilege shows as "-"
                // and missing points as 0.
                JSONObject(configs.optString(i)).let { jsonData ->
                    val gName = jsonData.optString("grade")
                    val gValue = jsonData.optInt("points")
                    // Grade names V1 to V4 map to levels 1 to 4; for example, config entries V1,
                    // V2, X, V3 yield only V1 and V2, because parsing stops at X.
                    when (gName) {
                        "V1" -> list.add(GradeValue(1, gValue, jsonData.optString("privilege", "-")))
                        "V2" -> list.add(GradeValue(2, gValue, jsonData.optString("privilege", "-")))
                        "V3" -> list.add(GradeValue(3, gValue, jsonData.optString("privilege", "-")))
                        "V4" -> list.add(GradeValue(4, gValue, jsonData.optString("privilege", "-")))
                        // An unknown grade ends the parsing
                        else -> return@lazy list
                    }
                }

            }
            list
        }

        fun getGradeValues(): List<GradeValue> = gradeValues

    }


}
