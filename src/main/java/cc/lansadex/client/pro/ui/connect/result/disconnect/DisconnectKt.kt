/*
 * Turns an AndRatingBar into a one-time rating prompt. If the "RateConfig" preferences already
 * hold IsRated, the parent view is hidden at once. Otherwise, a user's rating below 4 shows a
 * toast, and 4 or above opens the store listing: the Play Store app first, or an https page if no
 * app handles that. In both cases the rating and ANDROID_ID are logged to Firebase Analytics,
 * IsRated is saved, and the parent is hidden.
 */
@file:JvmName("DisconnectKt")

package cc.lansadex.client.pro.ui.connect.result.disconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.RatingBar
import android.widget.Toast
import cc.lansadex.client.pro.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import per.wsj.library.AndRatingBar

fun AndRatingBar.showWith(parent: View) {
    if (context.getSharedPreferences("RateConfig", 0).getBoolean("IsRated", false)) {
        parent.visibility = View.GONE
        return
    }
    onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
            // Rating changes made from code are ignored, so only a user's touch counts.
            if (!fromUser) return
            if (rating < 4) {
                Toast.makeText(context, context!!.getString(R.string.rate_success), Toast.LENGTH_SHORT)
                    .show()
            } else {
                val pm = context!!.packageManager
                val marketRateIntent =
                    Intent(Intent.ACTION_VIEW).setPackage("com.android.vending").setData(Uri.parse("market://details?id=${context!!.packageName}"))
                // If no activity handles the market URI with the Play Store package, the package
                // is cleared and the https URL is used, so any browser can open it.
                if (marketRateIntent.resolveActivity(pm) == null) marketRateIntent
                    .setPackage(null)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=${context!!.packageName}"))
                context.startActivity(
                    marketRateIntent
                )
            }

            val event = Bundle()
            event.putString(
                "deviceId",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )
            event.putString("rating", rating.toString())
            Firebase.analytics.logEvent("rating_report", event)
            // Once this flag is saved, any later `showWith` call hides the parent at once.
            context.getSharedPreferences("RateConfig", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("IsRated", true)
                .apply()
            parent.visibility = View.GONE
        }

    }
}
