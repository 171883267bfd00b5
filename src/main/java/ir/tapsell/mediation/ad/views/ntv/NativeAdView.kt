/*
 * Collects the views of a native ad layout through a builder that accepts each widget only if it
 * sits somewhere inside the given NativeAdViewContainer. Each with* call runs the ancestor check
 * before storing the view and returns the builder for chaining. A failing check throws a
 * TapsellException and leaves that slot unchanged. build() copies the slots into a NativeAdView
 * with read-only properties, and slots that were never set stay null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.TapsellException

/**
 * The private constructor leaves Builder.build() as the only way to create one from outside, so
 * every non-null view here has passed the container check.
 */
class NativeAdView private constructor(builder: Builder) {

  val container = builder.container
  val sponsoredView = builder.sponsoredView
  val ctaButtonView = builder.ctaButtonView
  val titleView = builder.titleView
  val logoView = builder.logoView
  val descriptionView = builder.descriptionView
  val mediaView = builder.mediaView

  /**
   * The setters are private, so only the with* methods fill a slot; calling the same one twice
   * keeps the last view.
   */
  class Builder(val container: NativeAdViewContainer) {
    var sponsoredView: TextView? = null
      private set
    var ctaButtonView: Button? = null
      private set
    var titleView: TextView? = null
      private set
    var logoView: ImageView? = null
      private set
    var descriptionView: TextView? = null
      private set
    var mediaView: FrameLayout? = null
      private set

    fun withSponsored(view: TextView) = applyWithParentCheck(view) {
      sponsoredView = view
    }

    fun withCtaButton(view: Button) = applyWithParentCheck(view) { ctaButtonView = view }

    fun withTitle(view: TextView) = applyWithParentCheck(view) { titleView = view }

    fun withLogo(view: ImageView) = applyWithParentCheck(view) { logoView = view }

    fun withDescription(view: TextView) = applyWithParentCheck(view) { descriptionView = view }

    fun withMedia(view: FrameLayout) = applyWithParentCheck(view) { mediaView = view }

    fun build() = NativeAdView(this)

    private fun applyWithParentCheck(view: View, f: () -> Unit): Builder {
      checkParentView(view)
      f()
      return this
    }

    // Walks up the view hierarchy until the container is found; throws if it is never reached.
    private fun checkParentView(view: View) {
      // Example: a title inside a LinearLayout inside the container fails this test, and the
      // recursive call on the LinearLayout then matches and returns.
      if (container == view.parent) return
      (view.parent as? ViewGroup)?.let {
        // A missing parent, or a parent that is not a ViewGroup, ends the walk with the exception,
        // so a view that is not yet attached is rejected.
        checkParentView(it)
      } ?: throw TapsellException(
        "Illegal view was provided. " +
          "All native view widgets must be inside the provided 'NativeAdViewContainer'"
      )
    }
  }

}
