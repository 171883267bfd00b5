/*
 * Pairs an option's text with its free-text input, null when the option takes none.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire

data class QuestionnaireGroup(
    val answer: String,
    var child: String? = null
)
