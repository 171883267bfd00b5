package cc.lansadex.client.pro.ui.repair

import app.quitdialog.QuitRepairDialog
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityRepairBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import cc.lansadex.client.pro.ui.repair.fragments.RepairNetworkFragment
import cc.lansadex.client.pro.ui.repair.fragments.RepairProgressFragment
import kotlinx.coroutines.getDrawableByStyle

/**
 * Network repair: asks first (RepairNetworkFragment), runs the node check (RepairProgressFragment)
 * and then shows the result. Home opens it with the extra "launch_mode".
 */
class RepairActivity : BaseActivity() {

    lateinit var binding: ActivityRepairBinding

    override fun initViews() {
        binding = ActivityRepairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.repairClose.setOnClickListener(GradeClickListener(this, 7))
        supportFragmentManager.beginTransaction()
            .replace(R.id.repair_fragment, RepairNetworkFragment.getRepairInstance())
            .commit()
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    /**
     * While the check runs, back and the close button ask first (QuitRepairDialog); its quit
     * button closes the screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.repair_fragment) is RepairProgressFragment) {
            QuitRepairDialog(this) { finish() }.show()
        } else {
            super.onBackPressed()
        }
    }

    fun startRepair() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.repair_fragment, RepairProgressFragment())
            .commitAllowingStateLoss()
    }

    /**
     * The check ended without enough usable nodes: the repair screen comes back with the
     * repair_failed text so the user can retry.
     */
    fun finishRepair() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.repair_fragment, RepairNetworkFragment.getFailedInstance())
            .commitAllowingStateLoss()
    }
}
