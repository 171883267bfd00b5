/*
 * A two-option switch that reads and writes a speed mode stored through RuleTarget. Mode 1 maps to
 * the speed button, and any other value maps to security. Construction binds the layout and
 * registers the view as its own checked-change listener before checking the button that matches
 * the stored mode. As a result, that first check already runs through onCheckedChanged and writes
 * the same mode back. updateStyle only swaps backgrounds, choosing between a Vip look and a green
 * look.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBindings
import app.viewbinding.HomeSwitchViewBinding
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R

class HomeSwitchView : FrameLayout, RadioGroup.OnCheckedChangeListener {

    private lateinit var binding: HomeSwitchViewBinding

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }

    private fun inflateLayout() {
        val rootView = View.inflate(context, R.layout.view_home_switch, this)
        // Bind the child views, remembering which id is missing if one is not found
        var missingId = R.id.radio_group
        // missingId starts at radio_group and is reassigned in the branches below only when
        // security or speed is absent.
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(rootView, R.id.radio_group)
        if (radioGroup != null) {
            val security = ViewBindings.findChildViewById<RadioButton>(rootView, R.id.security)
            if (security != null) {
                val speed = ViewBindings.findChildViewById<RadioButton>(rootView, R.id.speed)
                if (speed != null) {
                    binding = HomeSwitchViewBinding(rootView as FrameLayout, radioGroup, security, speed)
                    // The listener is registered before the initial check below, so that check
                    // calls onCheckedChanged.
                    radioGroup.setOnCheckedChangeListener(this)

                    if (RuleTarget.getSpeedMode() == 1) {
                        binding.radioGroup.check(R.id.speed)
                    } else {
                        binding.radioGroup.check(R.id.security)
                    }
                    return
                }
                missingId = R.id.speed
            } else {
                missingId = R.id.security
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other id, such as -1 from clearCheck, leaves the stored mode unchanged.
        when (checkedId) {
            R.id.security -> {
                RuleTarget.setSpeedMode(0)
            }
            R.id.speed -> {
                RuleTarget.setSpeedMode(1)
            }
        }
        binding.radioGroup.check(checkedId)
    }

    fun updateStyle(style: AppStyle) {
        // Every style other than AppStyle.Vip gets the green drawables, and the root and both
        // buttons always change together.
        if (style == AppStyle.Vip) {
            binding.root.background = context.getDrawable(R.drawable.bg_home_switch_vip)
            binding.speed.background = context.getDrawable(R.drawable.sl_home_switch_child_vip)
            binding.security.background = context.getDrawable(R.drawable.sl_home_switch_child_vip)
        } else {
            binding.root.background = context.getDrawable(R.drawable.bg_home_switch_green)
            binding.speed.background = context.getDrawable(R.drawable.sl_home_switch_child_green)
            binding.security.background = context.getDrawable(R.drawable.sl_home_switch_child_green)
        }
    }


}
