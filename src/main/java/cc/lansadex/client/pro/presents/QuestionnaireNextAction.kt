/*
 * Increments the presenter's i, then shows the questionnaire dialog again.
 */
package cc.lansadex.client.pro.presents

internal class QuestionnaireNextAction(
    private val presenter: HomePresenter<*>
) : () -> Unit {
    override fun invoke() = presenter.run {
        i += 1
        showQuestionnaireDialog()
    }
}
