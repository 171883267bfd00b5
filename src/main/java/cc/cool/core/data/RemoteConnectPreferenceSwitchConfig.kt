/*
 * Builds ConnectPreferenceData from LocalConfig.connectPreference in two lookups. The "switch"
 * object, keyed by operator, names the question and its show percent. The question object with
 * that name then supplies the id, the minimum selection count, the title and the answers. Any
 * parse failure along the way makes the whole call return null.
 */
package cc.cool.core.data

import org.json.JSONArray
import org.json.JSONObject

/**
 * 远程问卷Switch字段配置
 */

internal val remoteConnectPreferenceSwitchConfig = fun (): ConnectPreferenceData? = try {
    val switchConfig = JSONObject(
        LocalConfig.connectPreference.optString(
            "switch",
            "{}"
        )
    )

    /**
     * 获取当前运营商的Switch配置
     * */
    val operator = LocalConfig.findOperatorKeyInJson(switchConfig)

    // 当前运营商没有配置时使用Def配置
    val operatorValue = switchConfig.optString(operator).run {
        // An empty or absent operator entry falls back to "Def"; an entry that is not valid JSON
        // throws, so the call returns null.
        if (isNullOrEmpty()) JSONObject(switchConfig.optString("Def", "{}")) else JSONObject(this)
    }
    /**   问卷名字   */
    val questionName = operatorValue.optString("question_name", "")
    /**   显示百分比   */
    val showPercent = operatorValue.optLong("show_percent", 0)

    // An unknown or empty questionName yields "", which JSONObject rejects, so the call returns
    // null.
    val questionValue = JSONObject(
        LocalConfig.connectPreference.optString(
            questionName,
            ""
        )
    )

    /**
     * 答案JSON列表
     * */
    val answerJsonList = JSONArray(questionValue.optString("answers", "[]"))
    val choices = arrayListOf<ConnectPreferenceAnswer>()
    // Each answer keeps its country, and its is_operation and default_switch flags become true
    // only when they equal 1.
    repeat(answerJsonList.length()) { i ->
        val answer = JSONObject(answerJsonList.getString(i))
        val country = answer.optString("answer_country", "")
        val isOperater = answer.optInt("is_operation", 0) == 1
        val defaultSwitch = answer.optInt("default_switch", 0) == 1
        choices.add(
            ConnectPreferenceAnswer(
                country,
                isOperater,
                defaultSwitch
            )
        )
    }

    // The last flag is true only for the question named excluded_country.
    ConnectPreferenceData(
        questionValue.optLong("id", 0),
        questionValue.optInt("minSelectedNum", 1),
        showPercent,
        questionValue.optString("title", ""),
        questionName == "excluded_country",
        choices
    )
} catch (e: Exception) {
    null
}
