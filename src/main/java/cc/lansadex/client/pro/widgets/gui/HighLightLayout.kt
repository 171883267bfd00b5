/*
 * Runs a step-by-step guide overlay that highlights one target view at a time and places a hint
 * layout above or below it. addHighLightViews loads the HighLightModel list and starts at index 0,
 * unless the "isHighLighted" flag in RuleTarget.getSp() is already true. Each tap on the overlay
 * calls nextHighLight, which advances selectIndex or, after the last model, calls dismiss. Each
 * step is posted so that moveHighLight runs after layout: it has the HighLightView cut out the
 * target, inflates the model's hint into the inner frame with positioning padding, and reports the
 * index to onSelectedChangedListener. dismiss hides the overlay and sets the flag, so later calls
 * to addHighLightViews hide it at once.
 */
package cc.lansadex.client.pro.widgets.gui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.viewbinding.ViewBindings

import cc.cool.core.data.RuleTarget
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.LayoutHighLightBinding as TrafficStats2

class HighLightLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)

    companion object {
        private const val TAG = "HighLightLayout=====>"

        // Advances to the next model, or dismisses when none is left or no step has started. With
        // three models, taps move the index 0→1, then 1→2 and hide the next button, and a third
        // tap finds 3 < 3 false and dismisses. The view argument is not read.
        fun nextHighLight(
            highLightLayout: HighLightLayout,
            view: View,
        ) = with(highLightLayout) {
            if (selectIndex != null) {
                if (selectIndex!! + 1 < models.size) {
                    selectIndex = selectIndex?.plus(1)
                    updateHighLight(models[selectIndex!!])
                    if (selectIndex == models.size - 1) {
                        binding.next.visibility = View.GONE
                    }
                } else {
                    dismiss()
                }
            } else {
                dismiss()
            }
        }

        // Must run after layout, because it reads on-screen positions of both the target and the
        // highlight view to turn the target's screen y into a y local to the overlay.
        private fun moveHighLight(
            model: HighLightModel,
            highLightLayout: HighLightLayout
        ) = with(highLightLayout) {
            val location = IntArray(2)
            model.targetView.getLocationOnScreen(location)  //获取targetView在屏幕上的位置
            binding.view.highLightView(model.targetView, model.shape)
            val location2 = IntArray(2)
            binding.view.getLocationOnScreen(location2) //获取guiView在屏幕上的位置
            //将targetView在屏幕上坐标y减去guiView在屏幕上坐标y即为targetView在guiView上的坐标y
            val y = location[1] - location2[1]

            val view =
                LayoutInflater.from(context).inflate(model.resId, null)
            // The density is truncated before scaling, so a density of 2.75 gives 2 * 5 = 10px,
            // and a density of 3 gives 15px.
            val margin = context.resources.displayMetrics.density.toInt() * 5
            //如果提示view在targetView下方，则显示在下方，在上方则显示在上方
            if (model.gravity == Gravity.BOTTOM) {
                view.setPadding(
                    0,
                    y + model.targetView.height + margin * (if (location2[1] != 0) 2 else 1),
                    0,
                    0
                )
            } else {
                //通过OnGlobalLayoutListener拿到提示布局的高度，用y减去该高度即显示在targetView上方
                binding.layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // The hint's height is known only after a layout pass, so the padding is set
                    // here, and the listener removes itself so it runs once. With y 300, height
                    // 120 and margin 15, the padding is 300 - 120 - 45 = 135. Child 0 is the hint
                    // added below.
                    override fun onGlobalLayout() {
                        val layoutHeight = binding.layout.height
                        binding.layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        binding.layout[0].setPadding(
                            0,
                            y - layoutHeight - margin * (if (location2[1] != 0) 3 else 2),
                            0,
                            0
                        )
                    }
                })
            }
            // Clearing first keeps exactly one hint in the frame, which the deferred listener
            // reaches as child 0.
            binding.layout.removeAllViews()
            binding.layout.addView(view)
            onSelectedChangedListener?.onSelectedChanged(selectIndex, model.targetView)
        }

    }


    /**
     * Assigned in inflateLayout, which the init block calls, so it is set before any public method
     * can run.
     */
    private lateinit var binding: TrafficStats2
    private val models = mutableListOf<HighLightModel>()
    /**
     * Null until addHighLightViews receives a non-empty list; while it is null, a tap dismisses
     * the guide.
     */
    private var selectIndex: Int? = null
    var onSelectedChangedListener: OnSelectedChangedListener? = null
    /**
     * Writing the flag makes every later addHighLightViews call hide the overlay instead of
     * showing the guide again.
     */
    private fun dismiss() {
        onSelectedChangedListener?.onDismiss()
        binding.root.visibility = View.GONE
        RuleTarget.getSp().edit().putBoolean("isHighLighted", true).apply()
    }


    /**
     * Inflating with this view as the root attaches the layout and returns this view, so the
     * binding's root is the overlay itself. A missing id fails with a NullPointerException that
     * names the resource.
     */
    private fun inflateLayout() {
        View.inflate(context, R.layout.layout_high_light, this).run {
            val layout = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layout)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layout))
            val next = ViewBindings.findChildViewById<TextView>(this, R.id.next)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.next))
            val highLightView = ViewBindings.findChildViewById<HighLightView>(this, R.id.view)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view))
            binding = TrafficStats2(
                this as FrameLayout,
                layout,
                next,
                highLightView
            )
        }
        // A tap anywhere on the overlay counts as "next", not just a tap on the next button.
        binding.root.setOnClickListener {
            nextHighLight(this, it)
        }
    }

    /**
     * Posting defers the move until after pending layout, so the screen locations are current.
     */
    private fun updateHighLight(model: HighLightModel) {
        post { moveHighLight(model, this) }

    }

    init {
        inflateLayout()
    }

    fun addHighLightViews(models: List<HighLightModel>) {
        if (RuleTarget.getSp().getBoolean("isHighLighted", false)) {
            //用户已经引导过了，隐藏引导层
            binding.root.visibility = View.GONE
            return
        }
        // The qualifier is needed because the parameter has the same name as the field. On an
        // empty list, nothing is highlighted and selectIndex keeps its old value.
        this@HighLightLayout.models.clear()
        this@HighLightLayout.models.addAll(models)
        if (models.firstOrNull() != null) {
            selectIndex = 0
            updateHighLight(models.firstOrNull()!!)
        }
    }

}
