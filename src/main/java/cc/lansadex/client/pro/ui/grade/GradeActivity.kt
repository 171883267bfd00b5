/*
 * Shows grade levels. A ViewPager holds one GradeView per grade value and opens at the user's
 * current level, and rows of GradePointsView and GradeValueView fill two LinearLayouts. The three
 * view lists are built lazily on first use, each from the static list its widget class supplies,
 * with the activity as context. onCreate checks the four required children, wraps them in a
 * VariantBinding, then wires the toolbar's back click, the pager adapter, the margin and the zoom
 * transformer before filling the rows.
 */
package cc.lansadex.client.pro.ui.grade

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.user.UserActivity
import cc.lansadex.client.pro.widgets.grade.GradePointsView
import cc.lansadex.client.pro.widgets.grade.GradeValueView
import cc.lansadex.client.pro.widgets.grade.GradeView
import app.viewbinding.VariantBinding

class GradeActivity : AppCompatActivity() {

    lateinit var binding: VariantBinding

    /**
     * Creates one page per grade value, indexed from 0. Given the setCurrentItem call below, page
     * i stands for level i+1; for example, four values give pages 0 to 3.
     */
    private val _banners: List<GradeView> by lazy {
        val views = mutableListOf<GradeView>()
        for (i in 0 until GradeValueView.getGradeValues().size) {
            views.add(GradeView(this@GradeActivity, i))
        }
        views.toList()
    }

    /**
     * Has the same length as getGradeValues, but each view gets the value itself rather than its
     * index.
     */
    private val _gradeValuesViews: List<GradeValueView> by lazy {
        val views = mutableListOf<GradeValueView>()
        for (gradeValue in GradeValueView.getGradeValues()) {
            views.add(GradeValueView(this@GradeActivity, gradeValue))
        }
        views.toList()
    }

    /**
     * Comes from a separate source, getGradePoints, so its length need not match the number of
     * banner pages.
     */
    private val _gradePoints: List<GradePointsView> by lazy {
        val views = mutableListOf<GradePointsView>()
        for (gradePoint in GradePointsView.getGradePoints()) {
            views.add(GradePointsView(this@GradeActivity, gradePoint))
        }
        views.toList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_grade, null, false)
        // missingId tracks the current lookup, so the exception names the first absent view.
        var missingId = R.id.banner
        val bannerPager = ViewBindings.findChildViewById<ViewPager>(root, R.id.banner)
        if (bannerPager != null) {
            missingId = R.id.get_points
            val pointsLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.get_points)
            if (pointsLayout != null) {
                missingId = R.id.grade_value
                val valuesLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.grade_value)
                if (valuesLayout != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar)
                    if (toolbar != null) {
                        // Later code reads the views back by slot and casts them: slotE to
                        // Toolbar, slotF to ViewPager, and slotD and slotC to LinearLayout.
                        binding = VariantBinding(root as LinearLayout, bannerPager, pointsLayout, valuesLayout, toolbar)
                        // The page margin is 10 dp converted to pixels by the screen density; at a
                        // density of 2.0 that is 20 px. The pager opens at the grade level minus
                        // one, so level 1 opens page 0.
                        setContentView(binding.getRootLayout())

                        (binding.slotE as Toolbar).setNavigationOnClickListener(GradeClickListener(this, 0))
                        (binding.slotF as ViewPager).setAdapter(GradePagerAdapter(_banners))
                        (binding.slotF as ViewPager).setPageMargin((10 * resources.displayMetrics.density).toInt())
                        (binding.slotF as ViewPager).setPageTransformer(true, ZoomPageTransformer())
                        (binding.slotF as ViewPager).setCurrentItem(UserActivity.getGradeLevel() - 1)
                        // Each lazily built view is added once. Adding one again would throw,
                        // because a view that already has a parent cannot be added to another.
                        for (grade in _gradePoints) {
                            (binding.slotD as LinearLayout).addView(grade)
                        }
                        for (gradeValue in _gradeValuesViews) {
                            (binding.slotC as LinearLayout).addView(gradeValue)
                        }
                        return
                    }
                }
            }
        }
        // Reached only if one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    companion object


}
