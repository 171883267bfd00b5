/*
 * Holds the rating-bar helpers shared by the rate dialog and a VIP screen. init styles an
 * AndRatingBar and starts the finger animation, while showWith decides visibility, logs a show
 * event and installs the touch and change handlers. Every user rating passes through
 * onRatingBarChange, which logs it, stores the rating time and hides the rating block. It then
 * sends high ratings to in-app review and low ones to feedback. onReviewTaskComplete finishes the
 * review request and opens the store listing through startToMarket when the review cannot proceed.
 */
@file:JvmName("RateDialogKt")

package cc.lansadex.client.pro.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.subscribe.FeedBacksActivity
import cc.cool.core.utils.startToMarket
import cc.lansadex.core.utils.ReportBox2

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.ReviewManagerHack
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import kotlin.math.abs

import per.wsj.library.AndRatingBar
import per.wsj.library.StarDrawable

/**
 * Falls back to startToMarket in three cases: the review request failed,
 * ReviewManagerHack.canReview rejects the ReviewInfo, or launching the review flow fails. A
 * successful launch needs no further step.
 */
private fun onReviewTaskComplete(
    manager: ReviewManager,
    activity: Activity,
    it: Task<*>
) {
    if (it.isSuccessful) {
        val reviewInfo = it.result as ReviewInfo
        if (ReviewManagerHack.canReview(reviewInfo)) {
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnFailureListener {
                activity.startToMarket()
            }
        } else {
            activity.startToMarket()
        }
    } else {
        activity.startToMarket()
    }
}

/**
 * The defaults give the light look. initWithVipActivity overrides the unselected star, title
 * colour and body background, while initWithDialog keeps the defaults. Optional views passed as
 * null are left untouched.
 */
private fun AndRatingBar.init(
    activity: Activity,
    fingerImage: SVGAImageView,
    rateTop: ImageView? = null,
    title: AppCompatTextView? = null,
    body: View? = null,
    @DrawableRes unSelectedDrawable: Int = R.drawable.ic_rate_stroke_normal,
    textColor: String = "#142C3E",
    @DrawableRes bodyBackground: Int = R.drawable.bg_white_bottom
) {
    val drawable: StarDrawable =
        StarDrawable(activity, R.drawable.ic_rate_solid, unSelectedDrawable, true).apply {
            setStarCount(5)
        }
    progressDrawable = drawable
    // The bar starts at the full five stars before any touch.
    rating = 5f

    val style = AppStyleController.appStyle
    // The shared parser is initialised with the application before a new SVGAParser decodes the
    // asset. Decoding completes asynchronously, and on error the finger view is left without an
    // image.
    SVGAParser.shareParser().init(cc.lansadex.core.Core.app)
    SVGAParser(activity).apply {
        decodeFromAssets(
            if (AppStyleController.isAvailable(0)) "ic_finger_vip.svga" else "ic_finger_green.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val iconDrawable = SVGADrawable(videoItem)
                    fingerImage.setImageDrawable(iconDrawable)
                    fingerImage.startAnimation()
                }

                override fun onError() {}
            })
    }

    rateTop?.setImageDrawable(style.drawable(activity, "bg_rate_top"))
    title?.setTextColor(Color.parseColor(textColor))
    body?.background = activity.getDrawable(bodyBackground)
}

fun AndRatingBar.initWithDialog(
    activity: Activity,
    fingerImage: SVGAImageView,
    rateTop: ImageView
) = init(activity, fingerImage, rateTop)

fun AndRatingBar.initWithVipActivity(
    activity: Activity,
    fingerImage: SVGAImageView,
    title: AppCompatTextView,
    body: View
) = init(
    activity,
    fingerImage,
    null, title, body,
    R.drawable.ic_rate_stroke_vip, "#ffffff",
    R.drawable.bg_rate_body_vip
)

private fun onRatingBarChange(
    parent: View,
    activity: Activity,
    rating: Float,
    fromUser: Boolean,
    onTouch: (() -> Unit)? = null
) {
    // Rating changes with fromUser false are ignored, so only user input is logged, hides the
    // block and is routed onward.
    if (fromUser) {
        ReportBox2.logEvent("rating_report", Bundle().apply {
            putString("deviceId", Settings.Secure.getString(activity.contentResolver, "android_id"))
            putString("action", "rate")
            putString("from", activity::class.simpleName)
            putString("rating", rating.toString())
        })
        LocalConfig.ratingTime = cc.lansadex.core.Core.currentTime()
        parent.visibility = View.GONE
        // Ratings of 4 and 5 show a thank-you toast and request in-app review, while 1 to 3 open
        // FeedBacksActivity instead.
        if (rating >= 4.0) {
            Toast.makeText(
                activity,
                activity.getString(R.string.rate_success),
                Toast.LENGTH_SHORT
            ).show()
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { onReviewTaskComplete(manager, activity, it) }
        } else {
            FeedBacksActivity.launch(activity, true)
        }

        // Runs last, after navigation has started; the rate dialog passes dismiss here.
        onTouch?.invoke()
    }
}

@SuppressLint("ClickableViewAccessibility")
fun AndRatingBar.showWith(
    parent: View,
    activity: Activity,
    hideAnyway: Boolean = true,
    toggleView: View? = null,
    onTouch: (() -> Unit)? = null
) {
    // When hideAnyway is true and the rating is not expired, the block is hidden, toggleView is
    // shown and no handlers are attached.
    if (!LocalConfig.isRateExpired() && hideAnyway) {
        parent.visibility = View.GONE
        toggleView?.visibility = View.VISIBLE
        return
    }
    parent.visibility = View.VISIBLE
    toggleView?.visibility = View.GONE
    ReportBox2.logEvent("rating_report", Bundle().apply {
        putString("deviceId", Settings.Secure.getString(context.contentResolver, "android_id"))
        putString("action", "show")
        putString("from", activity::class.simpleName)
    })

    setOnRatingBarChangeListener { _, rating, fromUser ->
        onRatingBarChange(parent, activity, rating, fromUser, onTouch)
    }

    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Maps the touch to a star by fifths of the view width, using integer division. For
            // example, a width of 503 gives 100, so x 250 gives 3 stars and x 470 gives 5, and any
            // x below 100 gives 1.
            val eventX = event.x
            val width = view.width / 5
            when {
                eventX < width -> {
                    rating = 1F
                }
                eventX >= width && eventX < width * 2 -> {
                    rating = 2F
                }
                eventX >= width * 2 && eventX < width * 3 -> {
                    rating = 3F
                }
                eventX >= width * 3 && eventX < width * 4 -> {
                    rating = 4F
                }
                eventX >= width * 4 -> {
                    rating = 5F
                }
            }
            // Mirror the chosen star count for right-to-left layouts
            rating = abs((if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) 6F else 0F) - rating)
        } else if (event.action == MotionEvent.ACTION_UP) {
            // The rating is committed on release, with fromUser forced to true. In RTL, a touch at
            // x 50 on a 500-wide bar maps to 1, then to abs(6 - 1) = 5 stars.
            onRatingBarChange(parent, activity, rating, true, onTouch)
        }
        // Returning true consumes the event so the bar's own touch handling does not run.
        true
    }
}
