/*
 * Draws a square connection button from stacked bitmaps animated by looping ValueAnimators. onDraw
 * layers an optional pulsing circle with a rotating speed ring, the inner background, a
 * state-dependent wifi icon with three breathing frames while connecting, and a rotating outer
 * ring. It reads angles, a frame index and a pulse scale that the animator listeners write before
 * invalidating. setConnected starts or pauses the matching animators, startSpread adds the pulse
 * until a switch to UnConnected stops it, and onAppStyleChanged swaps the themed bitmaps and
 * supplies the pulse color. Starts, pauses and resumes are posted to the view's queue, and
 * detaching cancels all four animators.
 */
package cc.lansadex.client.pro.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R

import cc.cool.core.data.AppStyleController
import cc.cool.core.utils.Utils
import kotlinx.coroutines.getColorByStyle
import kotlinx.coroutines.getDrawableResId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Posts the pause to the view's message queue, so it runs on the UI thread after the current work
 * rather than at the call. An isRunning check made right after a posted call still sees the old
 * state.
 */
fun ValueAnimator.pause(view: View) {
    view.post { pause() }
}

fun ValueAnimator.resume(view: View) {
    view.post { resume() }
}

/**
 * Same posting as pause, so a start requested here takes effect only when the queue reaches it.
 */
fun ValueAnimator.start(view: View) {
    view.post { start() }
}

class ConnectStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ConnectStateView"
    }

    /**
     * Configured as a round-capped stroke in the arc color, yet onDraw also passes it to the
     * background, speed-ring and outer-ring bitmap draws.
     */
    private val mProgressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Turns the outer ring by writing 0 to 360 degrees into mSweepAngle every 2 seconds; it is
     * recreated on each startProgressAnim.
     */
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Turns the speed ring by writing mAroundAngle once every 6 seconds; it is created once and
     * then only paused or resumed until detach.
     */
    private var mAroundAnimation: ValueAnimator? = null

    /**
     * Gates the outer ring in onDraw independently of whether its animator runs, so clearing it
     * hides the ring at once.
     */
    private var mIsArcVisible: Boolean = false

    private var mSweepAngle = 0f
    private var mAroundAngle = 0f

    private lateinit var mInnerConnectedBitmap: Bitmap
    private lateinit var mInnerUnConnectedBitmap: Bitmap
    private lateinit var mInnerUnConnectedWIFI: Bitmap
    private lateinit var mInnerConnectedWIFI: Bitmap
    /**
     * Chosen by the app style at construction and, unlike the other bitmaps, never replaced by
     * onAppStyleChanged; it also sets the pulse radius.
     */
    private val mOuterBitmap: Bitmap

    /**
     * Starts as UnConnected, so a first setConnected(UnConnected) returns early without touching
     * the animators.
     */
    private var mConnectState = ConnectState.UnConnected

    /**
     * Steps mWifiBreathingIndex through the breathing frames; it is replaced with a fresh animator
     * on every startConnectedAnimator.
     */
    private var mAlphaAnimation: ValueAnimator? = null

    private lateinit var mWifiBreathingBitmap1: Bitmap
    private lateinit var mWifiBreathingBitmap2: Bitmap
    private lateinit var mWifiBreathingBitmap3: Bitmap

    /**
     * Indexed by mWifiBreathingIndex, which the listener keeps in 0..2, so the list must hold
     * three frames. It must be rebuilt whenever the frame fields are reassigned, because it keeps
     * the old Bitmap references.
     */
    private lateinit var mWifiBreathingAnimator: List<Bitmap>
    private var mWifiBreathingIndex: Int = 0

    private var mFontMetrics: Paint.FontMetrics? = null

    private lateinit var speedAround: Bitmap

    private var mSpeedAnimation: ValueAnimator? = null
    /**
     * Pulse scale between 0.9 and 1.5, used both for the circle radius and for its fading alpha.
     */
    private var mSpreadedWidth: Float = 0f
    /**
     * Set and cleared only by startSpread and cancelSpread; onDraw draws the pulse and speed ring
     * only while it is true.
     */
    private var isSpreaded = false

    private val mMatrix = Matrix()

    private var mText: String? = null
    private var mTextSize: Int = 0
    private var mTextColor: Int = 0
    private var mArcWidth: Int = 0
    private var mArcColor: Int = 0
    private var mIsConnected: Boolean = false

    /**
     * Null until onAppStyleChanged's coroutine has run, while onDraw dereferences it with !!
     * whenever isSpreaded is true. A style must therefore be applied before the spread is drawn.
     */
    private var spreadedColor: Int? = null

    init {
        mOuterBitmap =
            BitmapFactory.decodeResource(
                resources,
                AppStyleController.appStyle.getDrawableResId(
                    context,
                    "main_connect_outer_bg"
                )
            )
        mInnerConnectedBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_bg)
        mInnerUnConnectedBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_bg)
        mInnerUnConnectedWIFI =
            BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_unconnected_wifi)
        mInnerConnectedWIFI =
            BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_wifi)
        mConnectState = ConnectState.UnConnected
        mWifiBreathingBitmap1 =
            BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_1)
        mWifiBreathingBitmap2 =
            BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_2)
        mWifiBreathingBitmap3 =
            BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_3)

        mWifiBreathingAnimator =
            listOf(mWifiBreathingBitmap1, mWifiBreathingBitmap2, mWifiBreathingBitmap3)

        speedAround =
            BitmapFactory.decodeResource(resources, R.drawable.animator_speed_around_green)


        // Missing attributes fall back to 12 px white text, an 8 px arc and a fixed packed ARGB
        // arc color. is_connected picks the inner bitmap until setConnected overrides it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConnectStateView)
        try {
            mText = typedArray.getString(R.styleable.ConnectStateView_android_text)
            mTextSize = typedArray.getDimensionPixelSize(
                R.styleable.ConnectStateView_android_textSize, 12
            )
            mTextColor = typedArray.getColor(
                R.styleable.ConnectStateView_android_textColor, Color.WHITE
            )
            mArcWidth = typedArray.getDimensionPixelSize(
                R.styleable.ConnectStateView_arc_width, 8
            )
            mArcColor = typedArray.getColor(
                R.styleable.ConnectStateView_arc_color,
                -10792708
            )
            mIsConnected = typedArray.getBoolean(R.styleable.ConnectStateView_is_connected, false)
        } finally {

            // In finally so the TypedArray is recycled even if a read throws.
            typedArray.recycle()
        }
        // Called after the attributes are read, since both methods copy those colors and sizes
        // into the paints.
        initProgressPaint()
        initTextPaint()
    }

    private fun getHalf(i: Float): Float {
        return i * 1.0f / 2
    }

    /**
     * Pauses instead of cancelling, so startAroundAnimation later resumes the ring from the angle
     * where it stopped.
     */
    private fun cancelAround() {
        mAroundAnimation?.run {
            if (isRunning) {
                pause(this@ConnectStateView)
            }
        }
    }

    /**
     * Clears the flag first, so the next draw omits the pulse and speed ring even though the
     * posted pauses run later; startSpread can resume both animators.
     */
    private fun cancelSpread() {
        isSpreaded = false
        mSpeedAnimation?.run {
            if (isRunning) {
                pause(this@ConnectStateView)
            }
        }

        cancelAround()

        invalidate()
    }

    private fun initProgressPaint() {
        mProgressPaint.color = mArcColor
        mProgressPaint.strokeWidth = mArcWidth.toFloat()
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.strokeCap = Paint.Cap.ROUND
    }

    private fun initTextPaint() {
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textAlign = Paint.Align.CENTER
        this.mFontMetrics = mTextPaint.fontMetrics
    }

    /**
     * Uses the width spec for both sides and ignores the height spec, so the view is always
     * square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val goal = measureWidth(widthMeasureSpec)
        setMeasuredDimension(goal, goal)
    }

    /**
     * The base width is the inner bitmap width, capped by the spec only under AT_MOST, and every
     * mode is then scaled by 1.5. For example, a 300 px bitmap under AT_MOST 600 gives 450, and
     * EXACTLY 400 gives 600.
     */
    private fun measureWidth(spec: Int): Int {
        var width = 0 // The exact width of the control view needs to be calculated.
        val specMode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        if (specMode == MeasureSpec.EXACTLY) {
            // When mode is exact, meaning: had set the specific value or fill_parent to the control,
            // Then directly use the values passed in by the upper layer (specSize)
            width = specSize
        } else if (specMode == MeasureSpec.AT_MOST) {
            // When mode is at_most, meaning: wrap_content had been set to the control,
            // Then we need to calculate the width by code
            val defaultWidth: Int = mInnerConnectedBitmap.width
            width = Math.min(defaultWidth, specSize)
        } else {
            // Unspecified: fall back to the bitmap's own width
            width = mInnerConnectedBitmap.width
        }
        return (width * 1.5).toInt()
    }

    /**
     * Resets the frame index to 0 right away, so the breathing icon restarts from its first frame
     * next time.
     */
    private fun pauseConnectedAnimator() {
        mAlphaAnimation?.run {
            if (isRunning) {
                pause(this@ConnectStateView)
            }
        }
        mWifiBreathingIndex = 0
        invalidate()
    }

    private fun pauseProgressAnim() {
        mIsArcVisible = false
        mValueAnimator?.run {
            if (isRunning) {
                pause(this@ConnectStateView)
            }
        }
        invalidate()
    }

    /**
     * Creates the animator only on first use; afterwards it starts it if it was never started,
     * resumes it if paused, and leaves a running one alone.
     */
    private fun startAroundAnimation() {
        if (mAroundAnimation == null) {
            mAroundAnimation = ValueAnimator.ofFloat(0f, 360f).apply {
                duration = 6 * 1000
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    mAroundAngle = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        mAroundAnimation!!.run {
            if (!isStarted) {
                start(this@ConnectStateView)
            } else if (isPaused) {
                resume(this@ConnectStateView)
            }
        }
    }

    /**
     * Cancels and drops any previous animator, so each call starts a fresh cycle from frame 0
     * rather than adding a second listener.
     */
    private fun startConnectedAnimator() {
        mAlphaAnimation?.run {
            cancel()
            mAlphaAnimation = null
        }
        // The animation is linear over 1.5 s and the int value is truncated: fraction 0.4 gives
        // 1.2, so frame 1. Each of frames 0, 1 and 2 lasts about 0.5 s, and 3 appears only at the
        // very end of a cycle.
        mAlphaAnimation = ValueAnimator.ofInt(0, 3)

        mAlphaAnimation?.run {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val value = it.animatedValue as Int
                // Value 3 would index past the three frames, so it is dropped.
                if (value >= 3) {
                    return@addUpdateListener
                }
                // Redraws only when the frame changes, about three times per cycle instead of on
                // every animation tick.
                if (mWifiBreathingIndex == value) {
                    return@addUpdateListener
                }
                mWifiBreathingIndex = value
                invalidate()
            }
            start(this@ConnectStateView)
        }
    }

    /**
     * Unlike the around and spread animators, this one is rebuilt each time, so the ring always
     * restarts at 0 degrees.
     */
    private fun startProgressAnim() {
        mValueAnimator?.run {
            cancel()
            mValueAnimator = null
        }
        mValueAnimator = ValueAnimator.ofFloat(0f, 360f)
        mValueAnimator?.run {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                mSweepAngle = it.animatedValue as Float
                invalidate()
            }
            mIsArcVisible = true
            start(this@ConnectStateView)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        val centerX = getHalf(width)
        val centerY = getHalf(height)

        // Follows mIsConnected, which the is_connected attribute or setConnected sets, not
        // mConnectState directly.
        val currentInnerBitmap: Bitmap =
            if (mIsConnected) mInnerConnectedBitmap else mInnerUnConnectedBitmap

        if (isSpreaded) {
            // save and restore keep the translate for the speed ring from shifting the layers
            // drawn after it.
            canvas.save()
            // With a 200 px outer bitmap, scale 0.9 gives radius 90 and alpha 60, and scale 1.5
            // gives radius 150 and alpha 0, so the circle fades as it grows.
            val radius = mSpreadedWidth * getHalf(mOuterBitmap.width.toFloat())
            val spreadedPaint = Paint()
            spreadedPaint.color = spreadedColor!!
            spreadedPaint.alpha = (100 * (1.5f - mSpreadedWidth)).toInt()
            canvas.drawCircle(centerX, centerY, radius, spreadedPaint)

            // Moves the origin so the speed ring's center sits on the view center, raised 2 dp;
            // the matrix then rotates the ring about its own center.
            val tranX: Float = centerX - getHalf(speedAround.width.toFloat())
            val tranY: Float = centerY - getHalf(speedAround.height.toFloat()) - Utils.dp2px(context, 2f)
            canvas.translate(tranX, tranY)
            val speedBitmal = speedAround
            mMatrix.reset()
            mMatrix.postRotate(
                mAroundAngle,
                getHalf(speedBitmal.width.toFloat()),
                getHalf(speedBitmal.height.toFloat())
            )
            canvas.drawBitmap(speedBitmal, mMatrix, mProgressPaint)

            canvas.restore()
        }

        canvas.drawBitmap(
            currentInnerBitmap,
            (width - currentInnerBitmap.width) / 2f,
            (height - currentInnerBitmap.height) / 2f,
            mProgressPaint
        )

        // While Connecting the icon is the current breathing frame; the other two states use fixed
        // icons.
        val wifiBitmap = when (mConnectState) {
            ConnectState.Connected -> {
                mInnerConnectedWIFI
            }
            ConnectState.UnConnected -> {
                mInnerUnConnectedWIFI
            }
            ConnectState.Connecting -> {
                mWifiBreathingAnimator[mWifiBreathingIndex]
            }
        }

        val p = Paint()
        canvas.drawBitmap(
            wifiBitmap,
            (width - wifiBitmap.width) / 2f,
            (height - wifiBitmap.height) / 2f,
            p
        )

        // Drawn last so the rotating outer ring sits above the icon; it is placed and raised 2 dp
        // the same way as the speed ring.
        if (mIsArcVisible) {
            canvas.save()

            val tranX: Float = centerX - getHalf(mOuterBitmap.width.toFloat())
            val tranY: Float = centerY - getHalf(mOuterBitmap.height.toFloat()) - Utils.dp2px(context, 2f)
            canvas.translate(tranX, tranY)
            val outBitmap = mOuterBitmap
            mMatrix.reset()
            mMatrix.postRotate(
                mSweepAngle,
                getHalf(outBitmap.width.toFloat()),
                getHalf(outBitmap.height.toFloat())
            )
            canvas.drawBitmap(outBitmap, mMatrix, mProgressPaint)

            canvas.restore()
        }

    }

    fun isSpreaded() = isSpreaded
    /**
     * Does nothing when already spreading. Otherwise it builds the 0.9 to 1.5 scale animator on
     * first use, starts or resumes it, and starts the speed ring. Only cancelSpread, reached
     * through setConnected(UnConnected), stops them.
     */
    fun startSpread() {
        if (isSpreaded) return
        isSpreaded = true
        if (mSpeedAnimation == null) {
            mSpeedAnimation = ValueAnimator.ofFloat(0.9f, 1.5f).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    mSpreadedWidth = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        mSpeedAnimation!!.run {
            if (!isStarted) {
                start(this@ConnectStateView)
            } else if (isPaused) {
                resume(this@ConnectStateView)
            }
        }

        startAroundAnimation()
    }

    /**
     * Connecting shows the breathing frames and the spinning outer ring. Connected shows the
     * connected bitmaps and hides the ring. UnConnected also ends the spread, which Connected
     * leaves running.
     */
    fun setConnected(state: ConnectState) {
        if (state == this.mConnectState) return

        this.mConnectState = state

        when (state) {
            ConnectState.Connected -> {
                mIsConnected = true
                startConnectedAnimator()
                pauseConnectedAnimator()
                pauseProgressAnim()
            }
            ConnectState.Connecting -> {
                mIsConnected = false
                startConnectedAnimator()
                startProgressAnim()
            }
            ConnectState.UnConnected -> {
                mIsConnected = false
                pauseConnectedAnimator()
                cancelSpread()
                pauseProgressAnim()
            }
        }
        invalidate()
    }

    /**
     * Runs on the main dispatcher, so all decoding happens on the UI thread and onDraw cannot
     * interleave with a half-swapped set of bitmaps. Vip takes the vip bitmaps; other styles take
     * the defaults, with Dark choosing the dark speed ring. Every style also sets spreadedColor.
     */
    fun onAppStyleChanged(appStyle: AppStyle) {
        GlobalScope.launch(Dispatchers.Main) {
            if (appStyle == AppStyle.Vip) {
                mInnerConnectedBitmap =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.main_connect_inner_connected_bg_vip
                    )
                mInnerUnConnectedBitmap =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.main_connect_inner_unconnected_bg_vip
                    )
                mInnerUnConnectedWIFI =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.main_connect_inner_unconnected_wifi_vip
                    )
                mInnerConnectedWIFI =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.main_connect_inner_connected_wifi_vip
                    )
                mWifiBreathingBitmap1 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_1_vip)
                mWifiBreathingBitmap2 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_2_vip)
                mWifiBreathingBitmap3 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_3_vip)

                speedAround =
                    BitmapFactory.decodeResource(resources, R.drawable.animator_speed_around_green)

            } else {
                mInnerConnectedBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_bg)
                mInnerUnConnectedBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_bg)
                mInnerUnConnectedWIFI =
                    BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_unconnected_wifi)
                mInnerConnectedWIFI =
                    BitmapFactory.decodeResource(resources, R.drawable.main_connect_inner_connected_wifi)
                mWifiBreathingBitmap1 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_1)
                mWifiBreathingBitmap2 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_2)
                mWifiBreathingBitmap3 =
                    BitmapFactory.decodeResource(resources, R.drawable.anim_wifi_breathing_3)

                if (appStyle == AppStyle.Dark) {
                    speedAround =
                        BitmapFactory.decodeResource(resources, R.drawable.animator_speed_around_dark)
                } else {
                    speedAround =
                        BitmapFactory.decodeResource(resources, R.drawable.animator_speed_around_green)
                }

            }
            spreadedColor = appStyle.getColorByStyle(context, "spread_color")


            // Rebuilt because the old list still points at the replaced frame bitmaps.
            mWifiBreathingAnimator =
                listOf(mWifiBreathingBitmap1, mWifiBreathingBitmap2, mWifiBreathingBitmap3)

            post { invalidate() }
        }
    }


    /**
     * Re-runs initTextPaint so the paint takes the new color and its font metrics are refreshed.
     */
    fun setTextAndTextColor(text: String?, textColor: Int) {
        mText = text
        mTextColor = textColor
        initTextPaint()
        invalidate()
    }

    /**
     * Unlike pauseProgressAnim, it removes the listener and drops the animator, so the next
     * startProgressAnim builds a new one. It does not invalidate, so the ring disappears at the
     * next redraw.
     */
    fun clearProgressAnim() {
        mIsArcVisible = false
        if (mValueAnimator != null) {
            mValueAnimator!!.removeAllUpdateListeners()
            mValueAnimator!!.cancel()
            mValueAnimator = null
        }
    }

    /** The endless animators would keep this view and its screen alive once it is gone. */
    override fun onDetachedFromWindow() {
        mValueAnimator?.cancel()
        mAroundAnimation?.cancel()
        mAlphaAnimation?.cancel()
        mSpeedAnimation?.cancel()
        super.onDetachedFromWindow()
    }
}
