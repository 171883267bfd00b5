/*
 * Provides shared top-level helpers for version checks, ad gating, the rating prompt, style-based
 * resource lookup, proxy profile filling, bitmap decoding and coroutine context handling. The ad
 * checks compare stored impression, install and first-start times with the limits of an AdScene.
 * The rating helpers set up the star bar and its listeners, then route a user's rating to an
 * in-app review or a feedback screen. Style lookups append a style suffix to a resource name,
 * retry with the configured style, and finally return a fixed default. Many helpers read
 * LocalConfig, RemoteConfig or the SharedPreferences held in MultiHolder's payload, so these must
 * be ready before the helpers are called.
 */
package kotlinx.coroutines

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.SortedList

import app.ads.AdSession
import auth.LoginResultTask
import auth.TextSpanRange
import ui.banner.BitmapResult
import ui.banner.TouchPoint
import config.AdConfigManager
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as StackFrame
import app.crypto.MultiHolder
import rating.StarDrawable
import app.core.StringUtils

import cc.cool.core.CountryIconIds
import cc.cool.core.ads.MultiTaskCallback
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RemoteStateSync
import cc.cool.core.data.ServerNode
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.ResourceType
import cc.cool.core.data.enums.UserState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.home.dialog.RatingChangeListener
import cc.lansadex.client.pro.ui.home.dialog.RatingTouchListener
import cc.lansadex.client.pro.ui.home.dialog.SvgaLoadCallback
import cc.lansadex.client.pro.ui.subscribe.FeedBacksActivity
import cc.lansadex.client.pro.widgets.AutoScaleTextView
import cc.lansadex.client.pro.widgets.RtxView
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.SortedListWrapper

import com.android.afmxpub.bean.AdImpRecord
import com.android.afmxpub.bean.AdScene
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.opensource.svgaplayer.SVGAImageView

import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TimeZone

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.internal.x_2

import org.json.JSONArray
import org.json.JSONObject

import per.wsj.library.AndRatingBar

@JvmField
var constraintState: androidx.constraintlayout.core.state.b_2? = null

/**
 * Top-level vals are built once when the file's class is initialized, and every caller shares the
 * same instance.
 */
val resumeToken: x_2 = x_2("RESUME_TOKEN")

val removedTask: x_2 = x_2("REMOVED_TASK")

val closedEmpty: x_2 = x_2("CLOSED_EMPTY")

/**
 * Delegates to setupRatingStyle with the VIP star stroke, white title text and VIP body
 * background; ivTop is passed as null, so the top image is left unchanged.
 */
fun applyVipRatingStyle(
    ratingBar: AndRatingBar,
    context: Activity,
    ivHint: SVGAImageView,
    tvTitle: AutoScaleTextView,
    llBody: LinearLayout
) {
    setupRatingStyle(
        ratingBar = ratingBar,
        context = context,
        ivHint = ivHint,
        ivTop = null,
        tvTitle = tvTitle,
        llBody = llBody,
        starStroke = R.drawable.ic_rate_stroke_vip,
        textColor = "#ffffff",
        bgBody = R.drawable.bg_rate_body_vip
    )
}

/**
 * These are getters, so SDK_INT is read on each access; nothing is cached.
 */
val isOreoOrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

val isTiramisuOrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

val isROrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

val isQOrLater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Returns true as soon as the receiver or any argument is null or empty. With no arguments only
 * the receiver is checked. For example, listOf(1).isAnyEmpty(listOf(2), null) is true because of
 * the null argument.
 */
fun Collection<*>?.isAnyEmpty(vararg collections: Collection<*>?): Boolean {
    if (this == null || this.isEmpty()) return true
    for (collection in collections) {
        if (collection == null || collection.isEmpty()) return true
    }
    return false
}

fun isFullscreenAdIntervalPassed(name: String): Boolean {
    // The payload is cast to SharedPreferences without a check, so the holder must already contain
    // the preferences object.
    val sp: SharedPreferences = MultiHolder.getInstance().payload as SharedPreferences
    // A missing key gives 0, which makes the elapsed time huge, so the check passes when no
    // fullscreen ad has been recorded yet.
    val lastImpressionTime: Long = sp.getLong("last_fullscreen_impression", 0L)

    // abs keeps the gap positive if the clock was set back; integer division turns milliseconds
    // into whole seconds.
    val delta: Long = Math.abs(System.currentTimeMillis() - lastImpressionTime) / 1000L

    // The !! throws if the config manager has not been created yet.
    val adScene: AdScene?  = AdConfigManager.instance!!.getAdScene(name)
    org.slf4j.helpers.c_2.Z("${name}--> check fullscreen ad interval : diff is $delta")

    // The comparison is strict and in seconds. With an interval of 30, a gap of 30 s gives false
    // and a gap of 31 s gives true. An unknown scene name always gives false.
    return adScene != null && delta > adScene.interval
}

fun UserState.isUserStateValid(): Boolean {
    return when (this) {
        UserState.Vip,
        UserState.VipCanceled,
        UserState.VipGracePeriod -> true
        else -> true
    }
}

/**
 * Merges the scope's context with the given one through mergeContexts, treating the scope as
 * active so copyable elements are copied for the child. It then adds the object in l0_2.a only
 * when the result is not that object and has no ContinuationInterceptor, so an explicit
 * interceptor is never replaced.
 */
fun CoroutineScope.withDefaultDispatcher(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.mergeContexts(context, true)
    val defaultDispatcher = l0_2.a
    return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
        combined + defaultDispatcher
    } else {
        combined
    }
}

/**
 * Only changes flagged fromUser are handled, so a rating set from code does nothing here. A user
 * rating is logged, its time is stored and the view is hidden. At 4 or above a toast appears and
 * an in-app review is requested; 3.5, for example, opens the feedback screen instead. The dismiss
 * callback runs after either branch.
 */
fun onRatingSelected(
    view: View,
    activity: Activity,
    rating: Float,
    fromUser: Boolean,
    dismissCallback: (() -> Unit)?
) {
    if (fromUser) {
        Firebase.analytics.logEvent("rating_report", Bundle().apply {
            putString("deviceId", Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID))
            putString("action", "rate")
            putString("from", activity::class.simpleName)
            putString("rating", rating.toString())
        })
        // The time comes from Core.currentTime(), not the system clock, so whatever reads RateTime
        // must use the same time base.
        LocalConfig.getSp().edit().putLong("RateTime", Core.currentTime()).apply()
        view.visibility = View.GONE
        if (rating >= 4.0f) {
            Toast.makeText(activity, activity.getString(R.string.rate_success), Toast.LENGTH_SHORT).show()
            val manager = ReviewManagerFactory.create(activity)
            val task = manager.requestReviewFlow()
            // The review flow request completes asynchronously; MultiTaskCallback receives the
            // manager and activity it needs to continue once ReviewInfo is available.
            task.addOnCompleteListener(MultiTaskCallback(2, manager, activity) as OnCompleteListener<ReviewInfo>)
        } else {
            FeedBacksActivity.launch(activity, true)
        }
        dismissCallback?.invoke()
    }
}

/**
 * Gets a new MessageDigest on each call, so concurrent callers share no state. The result is
 * always 16 bytes. The checked algorithm error is rethrown as an unchecked exception.
 */
fun ByteArray.md5(): ByteArray {
    return try {
        MessageDigest.getInstance("MD5").digest(this)
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException("md5", e)
    }
}

/**
 * The URL is rebuilt on every access, so it reflects the current remote solution URL and the
 * current local user and device IDs.
 */
val URI_SOLUTION: Uri
    get() {
        return Uri.parse("${RemoteConfig.instance.solutionUrl}?userId=${LocalConfig.getDisplayName()}&deviceId=${LocalConfig.getDeviceId()}")
    }


/**
 * Each byte becomes exactly two uppercase hex digits. Java formats a negative Byte as unsigned, so
 * [0x0A, -1] gives "0AFF" and the output length is twice the input length.
 */
fun bytesToHex(bytes: ByteArray): String {
    val result = StringBuilder()
    for (aByte in bytes) {
        result.append(String.format("%02X", aByte))
    }
    return result.toString()
}

fun String.getBytesUTF8(): ByteArray {
    try {
        return this.toByteArray(StandardCharsets.UTF_8)
    } catch (ex: Exception) {
        throw RuntimeException("string to bytes exception", ex)
    }
}

/**
 * The exception text goes into the message, but the original exception is not attached as the
 * cause.
 */
fun String.toURI(): URI {
    try {
        val uri = URI(this)
        return uri
    } catch (ex: URISyntaxException) {
        throw RuntimeException("buildMessage exception: $ex")
    }
}

fun SortedList<*>.wrap(): SortedListWrapper = SortedListWrapper(this)

/**
 * Only the first occurrence of each word gets a span, and null words are skipped. A new span
 * object is made per range because setting the same span object again moves it instead of adding a
 * second one. For "Save 50% now" and "50%", the span covers indices 5 to 8.
 */
fun highlightColor(spannable: SpannableString, vararg words: String?) {
    val ranges = ArrayList<TextSpanRange>()
    for (word in words) {
        if (word != null) {
            ranges.add(TextSpanRange(spannable.indexOf(word), word.length))
        }
    }
    for (range in ranges) {
        val span = ForegroundColorSpan(Color.parseColor("#F9584F"))
        val start = range.start
        spannable.setSpan(span, start, range.length + start, 17)
    }
}

/**
 * Same range building as highlightColor, but each matched word is drawn at 1.5 times the
 * surrounding text size.
 */
fun highlightSize(spannable: SpannableString, vararg words: String?) {
    val ranges = ArrayList<TextSpanRange>()
    for (word in words) {
        if (word != null) {
            ranges.add(TextSpanRange(spannable.indexOf(word), word.length))
        }
    }
    for (range in ranges) {
        val span = RelativeSizeSpan(1.5f)
        val start = range.start
        spannable.setSpan(span, start, range.length + start, 17)
    }
}

/**
 * Logs which tab asked for the page, then opens the solution URL. It uses a custom tab only when
 * Chrome's package answers the custom tabs service intent; otherwise any app that handles
 * ACTION_VIEW opens it.
 */
fun BaseActivity.openCustomTab(tab: Int) {
    Firebase.analytics.logEvent("solution_log", Bundle().apply {
        putInt("state", tab)
    })

    val customTabsIntent = Intent("android.support.customtabs.action.CustomTabsService")
    customTabsIntent.setPackage("com.android.chrome")

    val packageManager: PackageManager = packageManager

    // Flag 0 means no extra match filters; an empty list means Chrome is absent or does not offer
    // the service.
    val resolveInfoList = packageManager.queryIntentServices(customTabsIntent, 0)
    val supportChrome = resolveInfoList.isNotEmpty()
    if (supportChrome) {
        // The toolbar takes the launcher background color so the tab matches the app; sharing is
        // turned off in the builder below.
        val schemeBuilder: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.launcher_bg)).build()

        val builder: CustomTabsIntent = CustomTabsIntent.Builder().apply {
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            setDefaultColorSchemeParams(schemeBuilder)
        }.build()

        builder.launchUrl(this, URI_SOLUTION)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, URI_SOLUTION))
    }
}

/**
 * Calls onShow on every child that is an AdSession while the children are still attached, then
 * removes all views. The order matters because after removeAllViews the children can no longer be
 * reached.
 */
fun FrameLayout.recycleChildViews() {
    children.forEach {
        if (it is AdSession) {
            it.onShow()
        }
    }
    removeAllViews()
}

/**
 * Folds over every element and becomes true once any element is a CopyableThreadContextElement.
 */
val CoroutineContext.hasCopyableElements: Boolean get() = fold(false) { has, element -> has || element is CopyableThreadContextElement<*> }

/**
 * If neither side has copyable elements, this is plain context addition, where the argument wins
 * on key clashes. Otherwise each copyable element on the left is merged with the right element of
 * the same key, or copied for the child when scopeIsActive. The copyable elements left over on the
 * right are then copied, and adding the leftover last lets right-hand non-copyable elements
 * override left ones.
 */
fun CoroutineContext.mergeContexts(context: CoroutineContext, scopeIsActive: Boolean): CoroutineContext {
    val hasElementsLeft = hasCopyableElements
    val hasElementsRight = context.hasCopyableElements
    if (!hasElementsLeft && !hasElementsRight) return this + context
    var leftoverContext = context
    // copies the copyable elements of this context, merging them with matching elements of [context]
    val folded = fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            result + if (scopeIsActive) element.copyForChild() else element
        } else {
            // Removing the key ensures the matched right element is not added a second time by the
            // final addition.
            leftoverContext = leftoverContext.minusKey(element.key)
            result + element.mergeForChild(newElement)
        }
    }
    if (hasElementsRight) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    return folded + leftoverContext
}

/**
 * 按要求的尺寸解码图片资源，内存不足时将尺寸减半后重试
 *
 * @param resId     图片id
 * @param touch     高度及最小宽度、最小高度
 * @param scaleType 缩放类型
 * @return ImageView
 */
fun loadScaledImage(context: Context, resId: Int, touch: TouchPoint, scaleType: ImageView.ScaleType): ImageView {
    // The first attempt asks for width 720 and a height of touch.pointerId; touch.x and touch.y
    // are the floors the halving loop must stay above.
    val imageView = ImageView(context)
    var reqWidth = 720
    val reqSubWidth = touch.x
    var reqHeight = touch.pointerId
    val reqSubHeight = touch.y
    var scaledBitmap: Bitmap? = null
    var exception: BitmapResult
    do {
        val options = BitmapFactory.Options()
        var decodeStream: InputStream? = null
        try {
            // When both requested sizes are 0, the else branch decodes the image at full size with
            // no bounds pass.
            if (reqWidth != 0 || reqHeight != 0) {
                // The bounds pass only fills outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true

                options.inPreferredConfig = Bitmap.Config.RGB_565 // to lower memory use

                decodeStream = context.resources.openRawResource(resId)
                BitmapFactory.decodeStream(decodeStream, null, options)
                // The bounds pass consumes this stream, so it is closed and a fresh stream is
                // opened for the real decode.
                decodeStream!!.reset() // 初始化位置
                decodeStream!!.close()

                val realWidth = options.outWidth
                val realHeight = options.outHeight

                // The same function serves both axes with swapped arguments, keeping the aspect
                // ratio; see the worked sizes in computeScaledDimension.
                val dstWidth = computeScaledDimension(reqWidth, reqHeight, realWidth, realHeight)
                val dstHeight = computeScaledDimension(reqHeight, reqWidth, realHeight, realWidth)
                options.inJustDecodeBounds = false
                // Sampling by a power of two first keeps the decoded bitmap close to the target
                // before the exact scale below, which lowers peak memory.
                options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight)
                options.inPreferredConfig = Bitmap.Config.RGB_565 // to lower memory use

                decodeStream = context.resources.openRawResource(resId)
                val scaledImg = BitmapFactory.decodeStream(decodeStream, null, options)
                decodeStream!!.close()

                // A null result or one that already fits is used as is. A larger result is scaled
                // to exactly dstWidth by dstHeight, and the sampled bitmap is recycled to free its
                // pixels at once.
                if (scaledImg == null || scaledImg.width <= dstWidth && scaledImg.height <= dstHeight) {
                    scaledBitmap = scaledImg
                } else {
                    scaledBitmap = Bitmap.createScaledBitmap(scaledImg, dstWidth, dstHeight, true)
                    scaledImg.recycle()
                }
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565 // to lower memory use
                decodeStream = context.resources.openRawResource(resId)
                scaledBitmap = BitmapFactory.decodeStream(decodeStream, null, options)
                decodeStream!!.close()
            }
            exception = BitmapResult(scaledBitmap, null)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            exception = BitmapResult(null, e)
        } catch (e: Exception) {
            e.printStackTrace()
            exception = BitmapResult(null, e)
        } finally {
            // Closing again here covers streams left open when decoding throws before the explicit
            // close.
            try {
                decodeStream?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        // The size halves after every pass, but only an OutOfMemoryError leads to another try, and
        // only while both sizes stay above their floors. With a width floor of 100, the widths
        // tried are 720, 360 and 180; the next value, 90, ends the loop.
        reqWidth /= 2
        reqHeight /= 2
    } while (exception.first == null && exception.second is OutOfMemoryError && reqWidth > reqSubWidth && reqHeight > reqSubHeight)

    // Another exception, or an OutOfMemoryError at the floor, leaves a null bitmap, so the view
    // can show nothing.
    imageView.setImageBitmap(exception.first)
    imageView.isClickable = true
    imageView.scaleType = scaleType
    return imageView
}

/**
 * Computes a destination size of the image along one axis, keeping the aspect ratio.
 *
 * @param requestedWidth  the requested size along the computed axis
 * @param requestedHeight the requested size along the other axis
 * @param realWidth       the bitmap's natural size along the computed axis
 * @param realHeight      the bitmap's natural size along the other axis
 * @return the number of pixels the destination should have along the computed axis
 */
fun computeScaledDimension(requestedWidth: Int, requestedHeight: Int, realWidth: Int, realHeight: Int): Int {
    // For a request of 720 by 720 and a 1000 by 2000 source, the width call finds ratio 2. Since
    // 720 * 2 > 720, the width becomes 720 / 2 = 360. The height call finds ratio 0.5 and 360 is
    // not above 720, so the height stays 720. The result is 360 by 720, which keeps the 1:2 shape.
    var dim: Int
    if (requestedWidth == 0 && requestedHeight == 0) {
        // neither width or height specified, so use input dimensions
        dim = realWidth
    } else if (requestedWidth == 0) {
        // the height is specified, but not the width, so calculate a new width
        // which keeps the image aspect ratio
        dim = (realWidth * (requestedHeight.toDouble() / realHeight)).toInt()
    } else if (requestedHeight == 0) {
        // the width is specified, but not the height, so keep the requested width
        dim = requestedWidth
    } else {
        // both the requested width and height are specified
        val ratio = realHeight.toDouble() / realWidth
        // resized is the requested size on the other axis; if the requested size times the ratio
        // exceeds it, that axis limits the result and this axis is scaled down.
        val resized = requestedHeight.toDouble()

        if (requestedWidth * ratio > resized) {
            dim = (resized / ratio).toInt()
        } else {
            dim = requestedWidth
        }
    }
    return dim
}

/**
 * Returns 1 when either requested size is 0. For a 1000 wide, 2000 high image and a request of 360
 * by 720, the halves are 500 and 1000. Sample size 1 passes the check and doubles to 2. At 2 the
 * check fails (500 < 720), so the result is 2, which decodes at 500 by 1000 before the exact
 * scale.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1

    if (reqWidth != 0 && reqHeight != 0) {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
    }

    return inSampleSize
}

// 1 when every check passes, otherwise the code of the failed check
fun checkAdScene(name: String, scene: AdScene?): Int {
    // When this flag is set the scene checks are skipped and 2 is returned.
    if (org.bouncycastle.x509.k_2.l) {
        return 2
    }
    // A null scene or a scene with no configs gives 1001.
    if (scene != null && !CollectionUtils.isEmpty(scene.configs)) {
        // A frequency of 0 gives 2001 at once, without any time checks.
        if (scene.frequency == 0) {
            return 2001
        }
        // delay is in minutes. With a delay of 30, the scene is blocked with 2004 until 1,800,000
        // ms after install. If package info is missing, the install time falls back to 0, the
        // elapsed time is huge, and this check passes.
        if (scene.delay > 0) {
            val packageManager = cc.cool.core.CoreApp.Context!!.packageManager
            val firstInstallTime: Long = try {
                packageManager.getPackageInfo(cc.cool.core.CoreApp.Context!!.packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0L
            }
            val elapsed = Math.abs(System.currentTimeMillis() - firstInstallTime)
            if (scene.delay * 60000L > elapsed) {
                return 2004
            }
        }
        val gmtOffset = scene.gmtOffset
        val allowed: Boolean
        // Offsets outside -12 to 12 turn the first-day check off.
        if (gmtOffset < -12 || gmtOffset > 12) {
            allowed = true
        } else {
            // A plus sign is added only for positive offsets, because negative numbers already
            // carry their own sign.
            val timeZone = TimeZone.getTimeZone(
                if (gmtOffset > 0) StringUtils.concatNumber("GMT+", gmtOffset)
                else StringUtils.concatNumber("GMT", gmtOffset)
            )
            // A missing first_init_time gives 0, which makes diff far below one negative day, so
            // the day rule never blocks.
            val firstInitTime = (MultiHolder.getInstance().payload as SharedPreferences).getLong("first_init_time", 0L)
            val localZone = TimeZone.getDefault()
            val now = System.currentTimeMillis()
            val diff = firstInitTime - now
            // not allowed on the day of the first start
            allowed = !(diff < 86400000L && diff > -86400000L &&
                    (localZone.getOffset(firstInitTime) + firstInitTime) / 86400000L ==
                    (timeZone.getOffset(now) + now) / 86400000L)
        }
        if (!allowed) {
            return 2005
        }
        // With no impression record for this name, the count and gap checks are skipped.
        val record: AdImpRecord? = kotlin.jvm.internal.n_2.t(name)
        if (record != null) {
            /**
             * Reaching the scene's frequency gives 2002. A display less than interval seconds ago
             * gives 2003.
             */
            if (record.times >= scene.frequency) {
                return 2002
            }
            val lastDisplay = record.lastDisplay
            if (Math.abs(System.currentTimeMillis() - lastDisplay) < scene.interval * 1000L) {
                return 2003
            }
        }
        return 1
    }
    return 1001
}

/**
 * Copies the server node's fields into this profile. It also decides which apps go through the
 * proxy: by the global all-app setting when the node's rank is negative, or by the rank-th entry
 * of the local proxy_list otherwise.
 */
fun Profile.fillProfile(des: ServerNode) {
    setId(des.id);

    // The pending group is matched by des.downSpeed; when one is found, the VIP flag and display
    // name come from the group instead of the node.
    val group = NodeManager.INSTANCE.pendingNodes
        .find { it.groupId == des.downSpeed }
    with(group) {
        if (this != null) {
            setVip(weight > 0)
            setName(getDisplayName(Core.app))
        } else {
            setVip(des.weight > 0)
            setName(des.A0(Core.app))
        }

    }
    setGroupId(des.downSpeed)
    setHost(des.host)
    setPassword(des.password)
    setRemotePort(des.limit)
    setIgnoreHosts(RemoteConfig.instance.notes)
    setMethod(des.method)
    // A cached value wins and is multiplied by 1024 * 8. Otherwise the remote VIP or user speed is
    // used, depending on the current style.
    setSpeed((RemoteStateSync.cachedTime?.let { it * 1024 * 8 } ?: if (AppStyleManager.isVip()) RemoteConfig.instance.vipSpeed else RemoteConfig.instance.userSpeed))
    setRejectBt(RemoteConfig.instance.rejectBt)
    setRemoteDns(RemoteConfig.instance.dns)
    setNetwork(des.network)
    setMtu(des.upLimit)
    setProtocol(des.protocol)
    setNetwork2(des.network2)
    if (des.rank < 0) {
        if (LocalConfig.isProxyAllApp()) {
            // Every app goes through the proxy, so only the bypass list is stored, with proxy
            // state 0.
            setIndividual(LocalConfig.localConfig!!.optString("bypass_list"))
            setProxyState(0)
        } else {
            val proxyApps: String? = LocalConfig.getSp().getString("ProxyApps", "")
            // Per-app mode stores the filtered list from buildIndividualList with proxy state 1. A
            // missing ProxyApps value becomes an empty string.
            setIndividual(buildIndividualList(proxyApps ?: ""))
            setProxyState(1)
        }
    } else if (des.rank >= 0) {
        try {
            val proxy_list = LocalConfig.localConfig!!.optString("proxy_list")
            val jsonArray = JSONArray(proxy_list)
            // When rank is past the end of the array or its entry is empty, neither the state nor
            // the list is set here, so the profile keeps its earlier proxy state.
            if (des.rank < jsonArray.length()) {
                val text = jsonArray.optString(des.rank, "")
                if (text != null && text.isNotEmpty()) {
                    setProxyState(1)
                    setIndividual(buildIndividualList(text))
                }
            }
        } catch (e: Exception) {
            // Any parse or lookup failure switches to state 0, which the finally block turns into
            // the bypass list.
            setProxyState(0)
        } finally {
            if (getProxyState() == 0) {
                setIndividual(LocalConfig.localConfig!!.optString("bypass_list"))
            }
        }
    }
}

/**
 * Drops requested entries found in bypass_list or containing "torrent", then adds every
 * enable_list entry. The HashSet removes duplicates but keeps no order. For example,
 * "a;b;x.torrent" with bypass "b" and enable "c" gives "a;c" in either order.
 */
fun buildIndividualList(proxyApps: String): String {

    val proxyBypass: MutableSet<String> = HashSet()

    // The !! throws when the local config has not been loaded.
    val bypass = LocalConfig.localConfig!!.optString("bypass_list").split(";");
    val enable = LocalConfig.localConfig!!.optString("enable_list").split(";");
    val proxyFilter = proxyApps.split(";")

    proxyFilter.forEach {
        if ((!bypass.contains(it)) && (!it.contains("torrent"))) {
            proxyBypass.add(it)
        }
    }
    enable.forEach {
        proxyBypass.add(it)
    }

    var bypassRet = ""

    // skip empty entries
    proxyBypass.forEach { item ->
        if (item.isNotEmpty()) {
            bypassRet += "$item;"
        }
    }

    // Removes the trailing separator; an empty set yields "".
    if (bypassRet.isNotEmpty()) {
        bypassRet = bypassRet.substring(0, bypassRet.length - 1)
    }

    return bypassRet
}

/**
 * The resource is cast to Drawable directly, so a non-Drawable result throws a ClassCastException.
 */
fun AppStyle.getDrawableByStyle(context: Context, name: String) = getResourceOrFallback(context, name, ResourceType.Drawable) as Drawable

fun AppStyle.getDrawableResId(context: Context, name: String) = getResourceId(context, name, ResourceType.Drawable)
/**
 * The resource is cast to Int, so a missing color arrives as 0 from the fallback.
 */
fun AppStyle.getColorByStyle(context: Context, name: String) = getResourceOrFallback(context, name, ResourceType.Color) as Int

/**
 * Null or empty input gives "". Otherwise dashes and slashes become underscores and the edges are
 * trimmed, so "ad-scene/main " becomes "ad_scene_main".
 */
fun String?.replaceUnsupportedChars(): String? {
    try {
        if (TextUtils.isEmpty(this)) return ""
        return this!!.replace("-", "_").replace("/", "_").trim()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}

/**
 * The pixel value is truncated, not rounded: 1.5 dp at density 2.625 gives 3.94, which becomes 3.
 */
fun Context.dpToPx(dp: Float): Int {
    val dm = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm).toInt()
}

/**
 * Appends the style suffix to the base name, so "bg_rate_top" with Vip gives "bg_rate_top_vip".
 * The when needs no else because it covers every AppStyle.
 */
fun styledName(appStyle: AppStyle, name: String?): String {

    return when (appStyle) {
        AppStyle.Green -> StringUtils.concat(name, "_green")
        AppStyle.Dark -> StringUtils.concat(name, "_dark")
        AppStyle.Vip -> StringUtils.concat(name, "_vip")
    }
}

fun AppStyle.getResourceId(context: Context, name: String, type: ResourceType): Int {
    val resources = context.resources
    val fullAppStyleName = styledName(this, name)
    val typeStr = when (type) {
        ResourceType.Drawable -> "drawable"
        ResourceType.Color -> "color"
        ResourceType.Mipmap -> "mipmap"
        ResourceType.Layout -> "layout"
    }
    // getIdentifier returns 0 when no resource of that name and type exists in the app package.
    return resources.getIdentifier(fullAppStyleName, typeStr, context.packageName)
}

/**
 * First looks up the name for this style, then for the style stored in LocalConfig. A loading
 * exception is logged and falls through. Drawables and mipmaps finally fall back to the green
 * disconnected background, colors to 0, and layouts give Unit in every case.
 */
fun AppStyle.getResourceOrFallback(context: Context, name: String, type: ResourceType): Any? {
    val fullAppStyleName = styledName(this, name)
    var resourceId = getResourceId(context, name, type)

    if (resourceId == 0) {
        LocalConfig.log("AppStyle", "${type}: $fullAppStyleName not found"); resourceId = LocalConfig.getAppStyle()!!.getResourceId(context, name, type)
    }

    if (resourceId != 0) {
        try {
            return when (type) {
                ResourceType.Drawable, ResourceType.Mipmap -> ResourcesCompat.getDrawable(context.resources, resourceId, null)
                ResourceType.Color -> context.resources.getColor(resourceId, null)
                ResourceType.Layout -> Unit
            }
        } catch (e: Exception) {
            LocalConfig.log("AppStyle", "${type} Exception: $fullAppStyleName not found e = $e")
        }
    }

    LocalConfig.log("AppStyle", "${type}: ${styledName(LocalConfig.getAppStyle()!!, name)} not found")

    return when (type) {
        ResourceType.Drawable, ResourceType.Mipmap -> ResourcesCompat.getDrawable(context.resources, CountryIconIds.bg_disconnected_body_green, null)
        ResourceType.Color -> 0
        ResourceType.Layout -> Unit
    }
}

fun setupRatingStyle(
    ratingBar: AndRatingBar,
    context: Activity,
    ivHint: SVGAImageView,
    ivTop: ImageView? = null,
    tvTitle: AutoScaleTextView? = null,
    llBody: LinearLayout? = null,
    starStroke: Int = R.drawable.ic_rate_stroke_normal,
    textColor: String = "#142C3E",
    bgBody: Int = R.drawable.bg_white_bottom
) {
    // Five stars are shown and the bar starts at a full 5.0 rating.
    val starDrawable = StarDrawable(R.drawable.ic_rate_solid, starStroke, context, true, false)
    starDrawable.setStarCount(5)
    ratingBar.progressDrawable = starDrawable
    ratingBar.rating = 5.0f
    val style = AppStyleManager.getAppStyle()
    val parser = com.opensource.svgaplayer.s_2.d
    val applicationContext = Core.app.applicationContext
    // The parser object in s_2.d and c_2 receive the application context before the asset load, so
    // the load does not hold the activity context in those objects.
    parser.a_4 = applicationContext
    com.opensource.svgaplayer.c_2.f(applicationContext)
    // The finger animation asset depends on whether the current style is Vip; the callback places
    // the loaded result into ivHint.
    com.opensource.svgaplayer.s_2.f(
        com.opensource.svgaplayer.s_2(context),
        if (style == AppStyle.Vip) "ic_finger_vip.svga" else "ic_finger_green.svga",
        SvgaLoadCallback(ivHint, 0)
    )
    ivTop?.setImageDrawable(style.getDrawableByStyle(context, "bg_rate_top"))
    tvTitle?.setTextColor(Color.parseColor(textColor))
    llBody?.background = context.getDrawable(bgBody)
}

fun setupRatingBar(
    ratingBar: AndRatingBar,
    ivRatingEximSmile: ScrollView,
    context: Activity,
    showRatingLayout: Boolean = true,
    lyRatingExim: RtxView? = null,
    dismissCallback: (() -> Unit)? = null
) {
    // When the rate prompt has expired or showRatingLayout is false, the rating scroll view is
    // shown, the other view is hidden, a show event is logged and both listeners are attached.
    // Otherwise only the visibility of the two views is swapped, and no listeners are attached.
    if (LocalConfig.isRateExpired() || !showRatingLayout) {
        ivRatingEximSmile.visibility = View.VISIBLE
        lyRatingExim?.visibility = View.GONE
        FirebaseAnalytics.getInstance(context).logEvent("rating_report", Bundle().apply {
            putString("deviceId", Settings.Secure.getString(ratingBar.context.contentResolver, Settings.Secure.ANDROID_ID));
            putString("action", "show")
            putString("from", context::class.simpleName)
        })
        ratingBar.onRatingBarChangeListener = RatingChangeListener(ivRatingEximSmile, context, dismissCallback)
        ratingBar.setOnTouchListener(RatingTouchListener(ratingBar, ivRatingEximSmile, context, dismissCallback))
    } else {
        ivRatingEximSmile.visibility = View.GONE
        lyRatingExim?.visibility = View.VISIBLE
    }
}

/**
 * The key is cleaned by replaceUnsupportedChars, and a null or empty key or value skips the call.
 * Any exception is printed and not thrown to the caller.
 */
fun setCrashlyticsKey(key: String?, value: String?) {
    try {
        val validKey = key.replaceUnsupportedChars()
        if (validKey.isNullOrEmpty() || value.isNullOrEmpty()) return
        FirebaseCrashlytics.getInstance().setCustomKey(validKey, value)
        org.slf4j.helpers.c_2.Z("log2Crashlytic====>key:$validKey value:$value")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null json does nothing; otherwise LoginResultTask runs on the UI thread with the flags
 * unchanged.
 */
fun BaseActivity.showJsonOnUiThread(json: JSONObject?, finishCurrent: Boolean = false, isLogin: Boolean = true) {
    if (json != null) {
        runOnUiThread(LoginResultTask(this, json, finishCurrent, isLogin))
    }
}

/**
 * Converts milliseconds into nanoseconds, saturating at [Long.MAX_VALUE]; non-positive values give 0.
 */
fun Long.millisToNanos(): Long = if (this > 0) {
    // 9223372036854 is Long.MAX_VALUE divided by 1,000,000 and rounded down, so values at or above
    // it would overflow and return MAX_VALUE instead. For example, 5 ms gives 5,000,000 ns.
    if (this >= 9223372036854L) Long.MAX_VALUE else this * 1000000L
} else 0

/**
 * A null list does nothing. Each view is made visible and opaque, pivoted at its center and
 * cleared of translation, scale and rotation. The pivot uses the measured size, so a view not yet
 * measured gets a pivot of 0.
 */
fun List<View>?.resetViewsTransform(){
    if (this == null) return
    for (page in this) {
        page.visibility = View.VISIBLE
        page.alpha = 1f
        ViewCompat.setPivotX(page, page.measuredWidth * 0.5f)
        ViewCompat.setPivotY(page, page.measuredHeight * 0.5f)
        ViewCompat.setTranslationX(page, 0.0f)
        ViewCompat.setTranslationY(page, 0.0f)
        ViewCompat.setScaleX(page, 1.0f)
        ViewCompat.setScaleY(page, 1.0f)
        ViewCompat.setRotationX(page, 0f)
        ViewCompat.setRotationY(page, 0f)
        ViewCompat.setRotation(page, 0f)
    }
}

/**
 * Returns the identity hash code of [o] in hex.
 */
fun identityHex(o: Any?): String = Integer.toHexString(System.identityHashCode(o))

/**
 * Provides robust implementation of `toString`,
 * falling back to default implementation on exceptions.
 */
fun <T> Continuation<T>.toDebugString(): String = when (this) {
    is e_2 -> toString()
    else -> runCatching {
        "$this@${identityHex(this)}"
    }.fold(onSuccess = { it }, onFailure = {"${this::class.java.name}@${identityHex(this)}"})
}

/**
 * Works only when completion is a stack frame and the context has a f2_2.a element; otherwise it
 * returns null. It walks the caller frames until it reaches a j0 frame, runs out of callers, or
 * finds an e2_2 holder. The first holder found stores the pair of context and result in its d
 * field and is returned; if none is found, the result is null.
 */
fun attachStackFrameState(completion: Continuation<*>, context: CoroutineContext, result: Any?): e2_2? {
    if (completion !is StackFrame)  return null
    if (context[f2_2.a] == null) return null
    var next: StackFrame = completion
    var stackFrameHolder: e2_2? = null
    while (next !is j0) {
        val callerFrame = next.callerFrame ?: break
        if (callerFrame is e2_2) {
            stackFrameHolder = callerFrame
            break
        }
        next = callerFrame
    }

    val frame = stackFrameHolder
    frame?.d?.set(Pair(context, result))
    return frame
}
