/*
 * Builds and shows a modal confirm dialog whose title, body, button labels, button backgrounds and
 * text colors are optional overrides on an inflated layout. The companion's show checks that the
 * activity is usable, builds the dialog, turns off dismissal by tapping outside, and drops any
 * exception thrown while showing. The named helpers fill in string resources for specific prompts
 * and pass them to show. onCreate applies the overrides. Each of the three buttons closes the
 * dialog and then reports through the callback: true only for ok, false for close and cancel.
 */
package cc.lansadex.client.pro.widgets.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogCommonBinding

/**
 * Constructor values are held until onCreate runs on the first show. A null optional value leaves
 * whatever the layout already defines for that view.
 */
class CommonDialog(
    private val activity: Activity,
    private val title: String? = null,
    private val content: String,
    private val ok: String? = null,
    private val cancel: String? = null,
    private val singleButton: Boolean = false,
    private val okBgRes: Int? = null,
    private val cancelBgRes: Int? = null,
    private val okTextColor: Int? = null,
    private val cancelTextColor: Int? = null,
    private val onDismiss: (ok: Boolean) -> Unit,
) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        /**
         * 显示弹窗
         */
        fun show(
            activity: Activity?,
            title: String? = null,
            content: String,
            ok: String? = null,
            cancel: String? = null,
            singleButton: Boolean = false,
            okBgRes: Int? = null,
            cancelBgRes: Int? = null,
            okTextColor: Int? = null,
            cancelTextColor: Int? = null,
            dismiss: (ok: Boolean) -> Unit,
        ) {
            // A missing, finishing or destroyed activity makes the call return without invoking
            // dismiss, so the caller gets no callback at all in that case.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            // Any exception from construction or show is caught and ignored, and here too the
            // callback never fires.
            try {
                CommonDialog(
                    activity,
                    title,
                    content,
                    ok,
                    cancel,
                    singleButton,
                    okBgRes,
                    cancelBgRes,
                    okTextColor,
                    cancelTextColor,
                    dismiss,
                ).apply {
                    // The dialog can only be closed through its buttons or the platform's own
                    // cancel paths, not by a touch outside it.
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * No ok or cancel text is given, so the layout's default labels are used. confirm is true
         * only when ok is tapped.
         */
        fun showChangeLockStateDialog(activity: Activity, dismiss: (confirm: Boolean) -> Unit) {
            show(
                activity,
                title = activity.getString(R.string.unlock_tips_title),
                content = activity.getString(R.string.unlock_tips_content),
                dismiss = dismiss,
            )
        }

        /**
         * Relabels ok as delete and gives both buttons red backgrounds. It also sets a custom
         * cancel text color. confirm is true when delete was chosen.
         */
        fun showDeleteDeviceConfirmDialog(activity: Activity, dismiss: (confirm: Boolean) -> Unit) {
            show(
                activity,
                title = activity.getString(R.string.delete_device_confirm_title),
                content = activity.getString(R.string.delete_device_confirm_desc),
                ok = activity.getString(R.string.btn_delete),
                okBgRes = R.drawable.bg_dialog_button_red,
                cancelBgRes = R.drawable.bg_dialog_sub_button_red,
                cancelTextColor = Color.parseColor("#F9584F"),
                dismiss = dismiss
            )
        }

        /**
         * The no-argument callback is wrapped so the boolean result is thrown away. With the
         * cancel button hidden, only ok or close can end this dialog.
         */
        fun showOtherVpnRunningDialog(activity: Activity, dismiss: () -> Unit) {
            // 其它vpn运行时，弹窗提示停止其它VPN
            show(
                activity,
                content = activity.getString(R.string.other_vpn_detected),
                singleButton = true,
                dismiss = {
                    dismiss()
                },
            )
        }

        fun showPaymentFailedDialog(activity: Activity, dismiss: (troubleshoot: Boolean) -> Unit) {
            // url为空说明不开启Solution的功能，不显示弹窗，直接回调false
            if (RemoteConfig.instance.solutionUrl.isEmpty()) {
                // The callback runs at once and its Unit is returned. The caller sees the same
                // false as a cancel, and no dialog appears.
                return dismiss(false)
            }
            show(
                activity,
                title = activity.getString(R.string.payment_failed_title),
                content = activity.getString(R.string.payment_failed_prompt),
                dismiss = dismiss,
            )
        }

        fun showQuestionnaireFinishDialog(activity: Activity) {
            show(
                activity,
                content = activity.getString(R.string.question_finish),
                singleButton = true,
                dismiss = {},
            )
        }

        fun showSubscribeLoadFailedDialog(
            activity: Activity,
            dismiss: (troubleshoot: Boolean) -> Unit,
        ) {
            // url为空说明不开启Solution的功能，不显示弹窗，直接回调false
            if (RemoteConfig.instance.solutionUrl.isEmpty()) {
                // This has the same short-circuit as the payment-failed prompt. Callers get false
                // at once when the solution URL is empty.
                return dismiss(false)
            }
            // The body is two strings joined by a newline. The second line reuses the
            // payment-failed prompt.
            show(
                activity,
                title = activity.getString(R.string.subscribe_load_failed_title),
                content = activity.getString(R.string.subscribe_load__failed_prompt)
                    .plus("\n")
                    .plus(activity.getString(R.string.payment_failed_prompt)),
                dismiss = dismiss,
            )
        }

        fun showUnlockDialog(activity: Activity, dismiss: (confirm: Boolean) -> Unit) {
            show(
                activity,
                title = activity.getString(R.string.connect_failed_by_locked_node_title),
                content = activity.getString(R.string.connect_failed_by_locked_node_connect),
                ok = activity.getString(R.string.unlock),
                dismiss = dismiss,
            )
        }

        /**
         * Single-button notice with an empty callback, since nothing needs to be reported back.
         */
        fun showVPNPermissionDeniedDialog(activity: Activity) {
            show(
                activity,
                content = activity.getString(R.string.vpn_permission_denied),
                singleButton = true,
                dismiss = {},
            )
        }
    }

    /**
     * Set in onCreate. Reading it before the first show throws, because it is lateinit.
     */
    private lateinit var binding: DialogCommonBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCommonBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // When title is null, the title view keeps the visibility given in the layout.
        title?.let {
            // 有标题时才显示title
            binding.title.visibility = android.view.View.VISIBLE
            binding.title.text = it
        }
        binding.content.text = content
        // 默认显示取消按钮，singleButton为true时隐藏取消按钮，只保留确认按钮
        binding.cancel.visibility = if (singleButton) {
            android.view.View.GONE
        } else {
            android.view.View.VISIBLE
        }

        ok?.let {
            binding.ok.text = it
        }
        cancel?.let {
            binding.cancel.text = it
        }

        // In every handler, dismiss runs before the callback, so the dialog is already closing
        // when the caller is notified.
        binding.close.setOnClickListener {
            dismiss()
            onDismiss(false)
        }
        binding.ok.setOnClickListener {
            dismiss()
            onDismiss(true)
        }
        binding.cancel.setOnClickListener {
            dismiss()
            onDismiss(false)
        }
        okBgRes?.let {
            // The drawable is resolved through the activity, so theme-dependent attributes come
            // from the activity's theme.
            binding.ok.background = activity.getDrawable(it)
        }
        cancelBgRes?.let {
            binding.cancel.background = activity.getDrawable(it)
        }
        okTextColor?.let {
            binding.ok.setTextColor(it)
        }
        cancelTextColor?.let {
            binding.cancel.setTextColor(it)
        }
    }
}
