/*
 * Shows a cancellation-reason survey that the back key cannot close, and reports the chosen
 * reasons to Firebase Analytics. A RecyclerView lists one checkbox per entry in reasons. Each
 * checkbox adds or removes its row index in selectedAnswers, and that list drives the submit
 * button's selected look. Submitting with nothing chosen only shows a toast; otherwise the indices
 * are logged as an int array and the screen closes with a fade and scale animation.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.client.app.kit.binding.SubscribeCancelBinding

class SubscribeCancelActivity: BaseActivity() {
    private lateinit var binding: SubscribeCancelBinding
    /**
     * Holds row indices into reasons, not string ids; for example, ticking the first and third
     * rows gives [0, 2].
     */
    private val selectedAnswers = ArrayList<Int>()
    private val reasons = arrayOf(
        R.string.costly,
        R.string.payment_channel,
        R.string.dont_want,
        R.string.wrong_subscription
    )

    override fun initViews() {
        binding = SubscribeCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.answerList.adapter = object : RecyclerView.Adapter<AnswerHolder>() {
            override fun onBindViewHolder(holder: AnswerHolder, i: Int) {
                holder.bind(i)
            }

            override fun onCreateViewHolder(parent: ViewGroup, i: Int): AnswerHolder {
                val view = layoutInflater.inflate(R.layout.item_subscribe_cancel, parent, false)
                return AnswerHolder(view)
            }

            override fun getItemCount(): Int {
                return reasons.size
            }
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when RemoteConfig
        // hides it.
        binding.closeButton.visibility = if (RemoteConfig.instance.showSubscribeCancelDialogCloseButton) View.VISIBLE else View.INVISIBLE
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.answerList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.bg_subscribe_cancel_item))
        })
        binding.answerList.layoutManager = LinearLayoutManager(this)
        binding.submitButton.setOnClickListener {
            if (selectedAnswers.isEmpty()) {
                Toast.makeText(this, getString(R.string.feedback_please), Toast.LENGTH_SHORT).show()
            } else {
                Firebase.analytics.logEvent("subscribe_cancel_report", Bundle().apply {
                    putIntArray("selectedAnswers", selectedAnswers.toIntArray())
                })
                finish()
            }
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
    }

    inner class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        fun bind(index: Int) {
            checkBox.setText(reasons[index])
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedAnswers.add(index)
                } else {
                    selectedAnswers.remove(index)
                }
                // The selected look only mirrors whether any reason is ticked; submit stays
                // clickable and relies on the empty check instead.
                binding.submitButton.isSelected = selectedAnswers.isNotEmpty()
            }
        }
    }

    /**
     * The empty override swallows the back key, so only the close or submit button leaves this
     * screen.
     */
    override fun onBackPressed() {}

    /**
     * Every exit goes through here, so the closing animation pairs with the scale-in that launch
     * applies.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.scale_out)
    }

    companion object {
        /**
         * While true, launch returns at once instead of starting another copy of this screen.
         */
        private var isLaunching = false
        fun launch(context: Activity) {
            if (isLaunching) {
                return
            }
            isLaunching = true
            // Started for a result with request code 127, so the caller's onActivityResult
            // receives that code when this screen closes.
            context.startActivityForResult(Intent(context, SubscribeCancelActivity::class.java), 127)
            context.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
        }
    }
}
