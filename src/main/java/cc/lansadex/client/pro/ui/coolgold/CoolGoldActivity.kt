/*
 * Shows the user's subscription plan and expiry date. onCreate inflates the layout, finds the two
 * required TextViews, wraps them in a CallbackWrapper and sets that as the content. It then reads
 * the period string and expiry time from the BillingCenter singleton to fill the plan label and
 * the date. If either view is missing, it throws with that view's resource name.
 */
package cc.lansadex.client.pro.ui.coolgold

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.core.CallbackWrapper
import cc.cool.core.CoolProHelper
import cc.cool.core.StringIds
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.ProductPeriod
import cc.cool.core.data.SubscriptionPeriods
import cc.cool.core.utils.setImmersive
import cc.lansadex.client.pro.R
import cc.lansadex.core.Core
import java.text.SimpleDateFormat

class CoolGoldActivity : AppCompatActivity() {

    lateinit var binding: CallbackWrapper

    /**
     * Takes a View so it fits a click-handler signature; it only finishes the activity.
     */
    fun onClose(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bs = Base64.decode("8J+MnyBJbnN0YWdyYW0gOiBNTjMxMjAwMSDwn4yf", Base64.DEFAULT);
        Toast.makeText(this, String(bs), Toast.LENGTH_LONG).show()
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_cool_gold, null, false)
        // missingId is set to the ID being looked up before each lookup, so the exception at the
        // end names the first view that was not found.
        var missingId = R.id.premium_plan
        val premiumPlan = ViewBindings.findChildViewById<TextView>(root, R.id.premium_plan)
        if (premiumPlan != null) {
            missingId = R.id.renew_day
            val renewDay = ViewBindings.findChildViewById<TextView>(root, R.id.renew_day)
            if (renewDay != null) {
                // The argument 3 is passed as given. The wrapper's primaryView and secondaryView
                // are then read back and cast to TextView for the plan label and the date.
                binding = CallbackWrapper(root as FrameLayout, 3, premiumPlan, renewDay)
                setImmersive()
                setContentView(binding.rootView())
                val premiumPlanView = binding.primaryView as TextView
                val dayCodeView = binding.secondaryView as TextView
                val billingCenter = BillingCenter.getInstance()
                // Stays empty when no period is stored, so the plan label is formatted with an
                // empty count and unit.
                var billingName1 = ""
                if (billingCenter.getPeriod().isNotEmpty()) {
                    // The period string is parsed twice, once for its unit, which picks a string
                    // resource, and once for its count. For example, a count of 3 with unit PM
                    // gives "3 " followed by the month string. An unrecognised unit falls back to
                    // the platform's unknownName string.
                    val parsePeriod = SubscriptionPeriods.parsePeriod(billingCenter.getPeriod())
                    val stringId = when (parsePeriod) {
                        ProductPeriod.PD -> StringIds.day
                        ProductPeriod.PM -> StringIds.month
                        ProductPeriod.PW -> StringIds.week
                        ProductPeriod.PY -> StringIds.year
                        else -> android.R.string.unknownName
                    }
                    billingName1 =
                        SubscriptionPeriods.parseCount(billingCenter.getPeriod()).toString() + " " + Core.app
                            .getString(stringId)
                }
                premiumPlanView.text = String.format(getString(R.string.vip_plan), billingName1)
                // The expiry time is shown as year-month-day, using the default time zone.
                dayCodeView.text = SimpleDateFormat("yyyy-MM-dd").format(billingCenter.getExpiryTime())
                return
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    companion object {
        /** Opens the plan page from the VIP drawer; it is CoolProHelper's cool-gold page. */
        fun start(activity: AppCompatActivity) = CoolProHelper(21).openPage(activity)
    }
}
