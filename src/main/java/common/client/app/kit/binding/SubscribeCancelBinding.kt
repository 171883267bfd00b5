/*
 * Inflates the subscription-cancel layout and looks up its three views by id once, keeping them
 * beside the root so screens reach them without repeated lookups.
 */
package common.client.app.kit.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R

/**
 * Views of activity_subscribe_cancel: the reason list, the close button and the submit button.
 */
class SubscribeCancelBinding(
    val root: View,
    val answerList: RecyclerView,
    val closeButton: View,
    val submitButton: AppCompatButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater): SubscribeCancelBinding {
            // The layout is inflated with no parent and not attached, so the caller must set the
            // root as content or add it itself.
            val root = inflater.inflate(R.layout.activity_subscribe_cancel, null, false)
            return SubscribeCancelBinding(
                root,
                root.findViewById(R.id.answer_list),
                root.findViewById(R.id.close_button),
                root.findViewById(R.id.submit_button)
            )
        }
    }
}
