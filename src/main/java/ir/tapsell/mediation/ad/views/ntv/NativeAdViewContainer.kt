/*
 * FrameLayout that marks the root of a native ad layout; NativeAdView.Builder accepts only widgets
 * nested inside it. Unlike BannerContainer, it keeps attrs as a public property.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class NativeAdViewContainer @JvmOverloads constructor(
  context: Context,
  val attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
  @StyleRes defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
