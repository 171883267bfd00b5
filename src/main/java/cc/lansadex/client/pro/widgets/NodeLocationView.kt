/*
 * Custom LinearLayout that shows the selected node's country: its icon, name, ping text and a
 * signal icon, plus an arrow and a point marker. Each constructor inflates the layout and builds
 * the binding, and every other method relies on that binding. onCountryChanged fills in the
 * country data on the UI thread. onStyleChanged re-skins the background, the ping text color and
 * the arrow tint, and controlPoint shows or hides the marker.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import cc.cool.core.data.AppStyleListener
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.CountryInfo
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import kotlinx.coroutines.getColorByStyle
import kotlinx.coroutines.getDrawableByStyle
import app.viewbinding.NodeLocationBinding

class NodeLocationView : LinearLayout, AppStyleListener {

    /**
     * Assigned only in inflateLayout. Its root is this view itself, because View.inflate with a
     * non-null root attaches the layout to that root and returns the root.
     */
    private lateinit var binding: NodeLocationBinding
    /**
     * The background and ping text color come from resources looked up by name for the given
     * style. The arrow tint is chosen here: a fixed color for Vip and white for every other style.
     * The country icon, name and signal are left unchanged.
     */
    override fun onStyleChanged(appStyle: AppStyle) {
        background = appStyle.getDrawableByStyle(context,
            "bg_node_location"
        )
        //Ping
        binding.countryPing.setTextColor(
            appStyle.getColorByStyle(context,
                "home_node_ping_text"
            )
        )
        //Arrow
        binding.arrow.setColorFilter(
            when (appStyle) {
                AppStyle.Vip -> Color.parseColor("#ABAEB3")
                else -> Color.WHITE
            }
        )
    }

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        inflateLayout()
    }

    constructor(
        context: Context?, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }

    /**
     * Inflates view_node_location into this view, then looks up the six required children in
     * order. The first missing child aborts construction with a NullPointerException, so binding
     * is assigned only when all six exist.
     */
    private fun inflateLayout() {
        val view = View.inflate(context, R.layout.view_node_location, this)
        // Tracks the child being looked up so a missing one can be reported by name
        var missingId = R.id.arrow
        val arrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.arrow)
        if (arrow != null) {
            missingId = R.id.country_icon
            val countryIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.country_icon)
            if (countryIcon != null) {
                missingId = R.id.country_name
                val countryName = ViewBindings.findChildViewById<TextView>(view, R.id.country_name)
                if (countryName != null) {
                    missingId = R.id.country_ping
                    val countryPing = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.country_ping)
                    if (countryPing != null) {
                        missingId = R.id.country_signal
                        val countrySignal =
                            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.country_signal)
                        if (countrySignal != null) {
                            missingId = R.id.point
                            val point = ViewBindings.findChildViewById<ImageView>(view, R.id.point)
                            if (point != null) {
                                binding = NodeLocationBinding(
                                    view as LinearLayout,
                                    arrow,
                                    countryIcon,
                                    countryName,
                                    countryPing,
                                    countrySignal,
                                    point
                                )
                                // Layout previews get a fixed drawable. At runtime the background
                                // uses the style AppStyleManager currently reports, the same
                                // lookup that onStyleChanged performs later.
                                background = if (isInEditMode) {
                                    AppCompatResources.getDrawable(
                                        context,
                                        R.drawable.bg_node_location_green
                                    )
                                } else {
                                    AppStyleManager.getAppStyle().getDrawableByStyle(context,
                                        "bg_node_location"
                                    )
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the failing ID, for
        // example R.id.country_ping when the first three children were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun controlPoint(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden marker gives up its space in the row.
        binding.point.visibility = if (visible) VISIBLE else GONE
    }

    fun onCountryChanged(model: CountryInfo) {
        onCountryChanged(
            model.countryName,
            model.countryImage,
            model.ping
        )
    }

    /**
     * The work is posted to this view's queue, so it runs on the UI thread even when the caller is
     * on another thread. A null name or icon keeps what is currently shown. A null ping shows "--"
     * and leaves the signal icon unchanged.
     */
    fun onCountryChanged(name: String?, icon: Int?, ping: Int?) {
        this.post {
            //Icon
            icon?.let {
                binding.countryIcon.setImageResource(it)
            }
            //Country Name
            name?.let { name->
                binding.countryName
                    .text = name
            }
            //Country Ping
            if (ping == null) {
                binding.countryPing
                    .text = "--"
            } else {
                // 9999 is shown without a ping value
                if (ping == 9999) {
                    binding.countryPing
                        .text = "--"
                } else {
                    // When AppStyleManager.isVip() is true, the shown ping is scaled by 0.8 and
                    // truncated, so 123 becomes 98 ms. Otherwise the raw value is shown as 123 ms.
                    binding.countryPing
                        .text = "${
                            if (AppStyleManager.isVip()) {
                                (ping * 0.8).toInt()
                            } else {
                                ping
                            }
                        } ms"
                }
                //Ping Signal
                binding.countrySignal.setImageResource(
                    if (ping == 9999) {
                        R.drawable.ic_signal_red
                    } else if (ping <= RemoteConfig.instance.speedSplitter) {
                        R.drawable.ic_signal_green
                    } else {
                        R.drawable.ic_signal_yellow
                    }
                )
            }
        }
    }
}
