/*
 * Renders a member's progress card for one grade, given as a zero-based index into
 * GradeValueView's grade list. Construction inflates the card and binds its children. It then
 * fills in the user's points, the range from the previous grade's threshold to this grade's
 * threshold, a progress bar and a status line. The grade index also picks the card's white icon
 * and background, replacing the icon taken from the user's level data for indices 0 to 3.
 */
package cc.lansadex.client.pro.widgets.grade

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.user.UserActivity
import cc.lansadex.client.pro.ui.user.UserLevelData
import com.jaygoo.widget.RangeSeekBar
import app.viewbinding.GradeViewBinding

@SuppressLint("ViewConstructor")
class GradeView(
    context: Context,
    private val gradeLevel: Int,
) : ConstraintLayout(context) {

    private lateinit var binding: GradeViewBinding

    init {
        inflateLayout()
    }

    // 当前段位的最低积分
    private fun getGradeLevelPoint() = GradeValueView.getGradeValues()[gradeLevel].points

    // 上一段位的最低积分
    private fun getGradePreLevelPoint()
        = if (gradeLevel - 1 < 0) 0 else GradeValueView.getGradeValues()[gradeLevel - 1].points

    private fun getUserLevelData(): UserLevelData = UserActivity.getUserLevelData()


    private fun inflateLayout() {
        // Inflating with this view as parent returns this view, so the ConstraintLayout cast for
        // the binding holds.
        val view = inflate(context, R.layout.view_vip_grade, this)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The center text is only checked for presence; the binding keeps no reference to it.
        ViewBindings.findChildViewById<TextView>(view, R.id.center) ?: missingView(R.id.center)
        val end = ViewBindings.findChildViewById<TextView>(view, R.id.end) ?: missingView(R.id.end)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missingView(R.id.icon)
        val progressBar =
            ViewBindings.findChildViewById<RangeSeekBar>(view, R.id.progress_bar) ?: missingView(R.id.progress_bar)
        val progressTips =
            ViewBindings.findChildViewById<TextView>(view, R.id.progress_tips) ?: missingView(R.id.progress_tips)
        val start = ViewBindings.findChildViewById<TextView>(view, R.id.start) ?: missingView(R.id.start)
        val value = ViewBindings.findChildViewById<TextView>(view, R.id.value) ?: missingView(R.id.value)
        binding = GradeViewBinding(view as ConstraintLayout, end, icon, progressBar, progressTips, start, value)

        value.text = UserSession.getPoints().toString()
        binding.icon.setImageResource(getUserLevelData().icon)
        // For index 0 the range starts at 0, since there is no previous grade.
        binding.start.text = getGradePreLevelPoint().toString()
        binding.end.text = getGradeLevelPoint().toString()
        // Disabled so the bar only displays progress and the user cannot drag it.
        binding.progressBar.isEnabled = false
        // Checked first, so points exactly at this grade's threshold count as finished rather than
        // in progress.
        if (UserSession.getPoints() >= getGradeLevelPoint()) {
            binding.progressTips.text = context.getString(R.string.finished)
            binding.progressBar.setProgress(100f)
        } else if (UserSession.getPoints() < getGradePreLevelPoint()) {
            binding.progressTips.text = context.getString(R.string.waiting)
            binding.progressBar.setProgress(0f)
        } else {
            // 进行中的等级
            // 计算 自身点数 的进度
            // 累计积分 - 自身积分下限
            val bPoints = UserSession.getPoints() - getGradePreLevelPoint()
            // 等级积分上限 - 等级积分下限  比例换算
            val aPoints = getGradeLevelPoint() - getGradePreLevelPoint()
            // Example: thresholds 100 and 300 with 160 points give 60 of 200, so the tip shows
            // 70.00 percent still to go and the bar sits at 30.
            binding.progressTips.text = String.format(
                context.getString(R.string.upgrade_grade),
                String.format("%.2f", (1 - bPoints / aPoints.toDouble()) * 100)
            )
            binding.progressBar.setProgress((bPoints / aPoints.toFloat()) * 100)
        }
        // Indices 0 to 3 show V1 to V4 artwork; any other index keeps the user-level icon and the
        // layout's own background.
        when (gradeLevel) {
            0 -> {
                binding.icon.setImageResource(R.drawable.ic_v1_white)
                binding.root.background = context.getDrawable(R.drawable.bg_v1)
            }

            1 -> {
                binding.icon.setImageResource(R.drawable.ic_v2_white)
                binding.root.background = context.getDrawable(R.drawable.bg_v2)
            }

            2 -> {
                binding.icon.setImageResource(R.drawable.ic_v3_white)
                binding.root.background = context.getDrawable(R.drawable.bg_v3)
            }

            3 -> {
                binding.icon.setImageResource(R.drawable.ic_v4_white)
                binding.root.background = context.getDrawable(R.drawable.bg_v4)
            }
        }

    }

    companion object {
        private const val TAG = "GradeView"
    }


}
