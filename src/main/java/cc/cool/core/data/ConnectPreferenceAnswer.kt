/*
 * Holds one answer option of a connection preference question: a country and two flags.
 */
package cc.cool.core.data

data class ConnectPreferenceAnswer(
    val answerCountry: String,
    val isOperation: Boolean,
    val defaultSwitch: Boolean
) {
    override fun toString(): String {
        return "ConnectPreferenceAnswer(answerCountry=$answerCountry, isOperation=$isOperation, defaultSwitch=$defaultSwitch)"
    }
}
