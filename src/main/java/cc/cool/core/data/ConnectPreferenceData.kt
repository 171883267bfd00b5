/*
 * Describes a connection preference question by its ID, title, minimum selection count, show
 * percent, exclusion flag and answer options.
 */
package cc.cool.core.data

data class ConnectPreferenceData(
    val id: Long,
    val minSelectedNum: Int,
    val showPercent: Long,
    val title: String,
    val isExcluded: Boolean,
    val answers: List<ConnectPreferenceAnswer>
) {
    override fun toString(): String {
        return "ConnectPreferenceData(id=$id, minSelectedNum=$minSelectedNum, showPercent=$showPercent, title=$title, isExcluded=$isExcluded, answers=$answers)"
    }
}
