/*
 * Builds a row view for one GradePoint and keeps a shared list of entries parsed from the app's
 * points config. Construction inflates the item layout into this view, looks up its four children,
 * wraps them in a binding and copies the entry's icon and texts into them. The list is parsed
 * once, on the first getGradePoints call, and reused after that.
 */
package cc.lansadex.client.pro.widgets.grade

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import cc.cool.core.data.AppConfig
import cc.lansadex.client.pro.R
import org.json.JSONObject
import app.viewbinding.GradePointItemBinding

@SuppressLint("ViewConstructor")
class GradePointsView(context: Context ,val data: GradePoint) : ConstraintLayout(context) {

    /**
     * Assigned in inflateLayout during init, before any other member can use it.
     */
    private lateinit var binding: GradePointItemBinding

    init {
        inflateLayout()
    }


    private fun inflateLayout() {
        // Inflating with this view as parent attaches the layout and returns this view, which is
        // why the later cast to ConstraintLayout holds.
        val view = inflate(context, R.layout.view_item_get_points, this)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missingView(R.id.icon)
        val points = ViewBindings.findChildViewById<TextView>(view, R.id.points) ?: missingView(R.id.points)
        val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) ?: missingView(R.id.subtitle)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missingView(R.id.title)
        binding = GradePointItemBinding(view as ConstraintLayout, icon, points, subtitle, title)

        // data is a constructor property, so it is already assigned when init calls this method.
        icon.setImageResource(data.icon)
        binding.title.text = data.title
        binding.subtitle.text = data.subtitle
        binding.points.text = data.points
    }

    companion object{
        private const val TAG = "GradePointsView"

        @get:JvmName("gradePointsLazy")
        private val gradePoints by lazy {
            val list = mutableListOf<GradePoint>()
            val configs = AppConfig.pointsConfig
            for (i in 0 until configs.length()) {
                // Each entry is read as a string and parsed as its own JSON object, and text that
                // is not valid JSON throws; missing fields give 0 or an empty string, so points 5
                // shows as "+5" and a missing points field as "+0".
                JSONObject(configs.optString(i)).let { jsonData ->
                    list.add(
                        GradePoint(type = jsonData.optInt("type"),
                            title = jsonData.optString("name"),
                            subtitle = jsonData.optString("description"),
                            points = "+" + jsonData.optInt("points")
                        )
                    )

                }
            }
            list
        }

        fun getGradePoints(): List<GradePoint> = gradePoints


    }


}
