/*
 * Turns a ConnectPreferenceData into selectable country rows, lets the user pick some in a dialog,
 * and reports the chosen names through a callback. The companion show method expands and
 * deduplicates the answers and applies the saved selection. It then either opens the dialog or,
 * when there are too few rows, calls back at once with the saved list. The dialog shares its Data
 * list with ConnectPreferenceAdapter, which flips isChecked in place. Confirm reads those flags,
 * then saves, logs and calls back, while close calls back with the saved list.
 */
package cc.lansadex.client.pro.ui.home.dialog.connectpreference

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import cc.cool.core.data.ConnectPreferenceData
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProfileDesManager
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogConnectPreferenceBinding
import cc.lansadex.client.pro.utils.Key
import cc.lansadex.core.utils.ReportBox2
import ir.tapsell.sentry.di.zRKD.ebsEBPHUxiFgU
import sg.bigo.ads.pQ.kmEEifT

class ConnectPreferenceDialog(
    activity: AppCompatActivity, callback: (List<String>) -> Unit,
    title: String, minSelectedNum: Int, isExcluded: Boolean, data: List<Data>):
    Dialog(activity, R.style.CustomDialog){

    private val callback: (List<String>) -> Unit
    companion object {
        private const val TAG = "ConnectPreferenceDialog=====>"
        fun show(activity: AppCompatActivity, data: ConnectPreferenceData,
                 callback: (List<String>) -> Unit) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            try {
                val allData = ArrayList<Data>()
                val title = data.title
                // Holds the names already added. A name that appears more than once, directly or
                // through a server group, keeps only its first row, with that answer's isOperation
                // and defaultSwitch.
                val countries = HashSet<String>()
                val minSelectedNum = data.minSelectedNum
                val isExcluded = data.isExcluded
                for (answer in data.answers) {
                    // This answer stands for every server in the auto group. Each server id is
                    // looked up in the hosts map and its name becomes a row; ids with no host
                    // entry are skipped.
                    if (answer.answerCountry == "custom_freeauto"){
                        val autoGroupManager = ProfileDesManager.getAutoGroup()
                        for (s in autoGroupManager.serverIds) {
                            val des = ProfileDesManager.getHosts()[s.toLong()]
                            if (des != null && !countries.contains(des.name)) {
                                countries.add(des.name)
                                allData.add(
                                    Data(
                                        answer.isOperation,
                                        answer.defaultSwitch, des.name
                                    )
                                )
                            }
                        }
                    }else if (answer.answerCountry == ebsEBPHUxiFgU.dlvcBKcicRZuVpL){
                        val freeTeam = ProfileDesManager.getFreeTeam()
                        if (freeTeam != null){
                            for (s in freeTeam.serverIds) {
                                val des = ProfileDesManager.getHosts()[s.toLong()]
                                if (des != null && !countries.contains(des.name)) {
                                    countries.add(des.name)
                                    allData.add(
                                        Data(
                                            answer.isOperation,
                                            answer.defaultSwitch, des.name
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else{
                        if (!countries.contains(answer.answerCountry)) {
                            countries.add(answer.answerCountry)
                            allData.add(
                                Data(
                                    answer.isOperation,
                                    answer.defaultSwitch, answer.answerCountry
                                )
                            )
                        }
                    }

                }
                // A non-empty saved selection overrides each row's defaultSwitch, and rows absent
                // from it become unchecked (checked when isExcluded).
                var perCountries = LocalConfig.getConnectPreferenceCountryList();
                // Example: with minSelectedNum 2 and exactly two rows, 2 > 2 is false, so no
                // dialog opens and the saved list is passed straight back.
                if (allData.size > minSelectedNum){
                    if (perCountries != null && perCountries.isNotEmpty()){
                        for (country in allData) {
                            country.isChecked = perCountries.contains(country.country) != isExcluded
                        }
                    }
                    val dialog = ConnectPreferenceDialog(activity, callback, title,
                        minSelectedNum, isExcluded, allData)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } else {
                    callback.invoke(perCountries)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

    init {
        this.callback = callback
    }

    private lateinit var binding: DialogConnectPreferenceBinding
    private val adapter: ConnectPreferenceAdapter
    private val title: String
    private val minSelectedNum: Int
    private val isExcluded: Boolean
    private val data: List<Data>

    /**
     * Here data is the constructor parameter, and the adapter and the data property get the same
     * list. This is how toggles made in the adapter reach onConfirmClicked.
     */
    init {
        adapter = ConnectPreferenceAdapter(context, data)
        this.title = title
        this.minSelectedNum = minSelectedNum
        this.isExcluded = isExcluded
        this.data = data
    }

    /**
     * Calls back with the previously saved selection. Toggles made in this session live only in
     * the in-memory Data objects and are not saved.
     */
    private fun onCloseClicked(v: View){
        callback.invoke(LocalConfig.getConnectPreferenceCountryList())
        dismiss()
    }

    private fun onConfirmClicked(v: View){
        // With isExcluded the unchecked rows count as chosen; otherwise the checked rows do. For
        // example, A checked and B unchecked give [B] when excluded and [A] when not.
        val countries = ArrayList<Data>()
        for (country in data) {
            if (isExcluded && !country.isChecked){
                countries.add(country)
            }else if (!isExcluded && country.isChecked){
                countries.add(country)
            }
        }
        // Too few choices keeps the dialog open with a toast formatted with minSelectedNum, and
        // nothing is saved or logged.
        if (countries.size < minSelectedNum){
            val minMessage = context.getString(R.string.connect_preference_min_selected_num)
            val  result = minMessage.format(minSelectedNum)
            Toast.makeText(context,
                result, Toast.LENGTH_SHORT).show()
            return
        }
        val realCountry = ArrayList<String>()
        var selectItems = ""
        var items = ""
        // Both strings join names with '#' and then drop the trailing separator. For example,
        // chosen [B] from rows A and B gives selectItems "B" and items "A#B".
        for (country in countries) {
            realCountry.add(country.country)
            selectItems += "${country.country}#"
        }
        for (country in data) {
            items += "${country.country}#"
        }
        // The saved preference is overwritten only when at least one name was chosen. An empty
        // pick, possible only when minSelectedNum is 0 or less, leaves the old value saved but
        // still calls back with an empty list.
        if (selectItems.isNotEmpty()){
            selectItems = selectItems.substring(0,selectItems.length - 1)
            LocalConfig.setConnectPreferenceCountry(selectItems)
        }
        if (items.isNotEmpty()){
            items = items.substring(0, items.length - 1)
        }
        // Logs the question title, every row name and the chosen names as one event before handing
        // the names back.
        ReportBox2.logEvent("connect_preference", bundleOf(
            "question_name" to title,
            kmEEifT.yVskzkdDEk to items,
            "select_items" to selectItems
        ))
        callback.invoke(realCountry)
        dismiss()
    }

    /**
     * Empty so the back key cannot dismiss the dialog; with touch outside also off, only close and
     * confirm end it.
     */
    override fun onBackPressed() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogConnectPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { onCloseClicked(it) }
        binding.title.text = Key.findIdString(title, context)
        binding.content.adapter = adapter
        binding.content.layoutManager = LinearLayoutManager(context)
        binding.step.setOnClickListener { onConfirmClicked(it) }
    }
}
