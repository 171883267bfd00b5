package cc.cool.core.ads

import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.SpaceReporter
import com.android.afmxpub.bean.AdConfig

/**
 * What AdLoadWaiter needs once the batch load ends: the wait in seconds ([kind]), the unit to show
 * ([interTargetId], empty for none), the screen, what to run afterwards, the batch and its
 * reporter.
 */
class InterstitialParams(
    val kind: Int,
    val interTargetId: String,
    val context: AppCompatActivity,
    val onClose: () -> Unit,
    val ads: List<AdConfig>,
    val reporter: SpaceReporter,
)
