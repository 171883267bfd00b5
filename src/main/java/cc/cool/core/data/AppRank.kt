/*
 * Holds one package's rank together with its id.
 */
package cc.cool.core.data

data class AppRank(
    val id: Long,
    val rank: Int,
    val pkg: String,
)
