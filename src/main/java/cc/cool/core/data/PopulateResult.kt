/*
 * Pairs a populate outcome state with an optional descriptor and server node.
 */
package cc.cool.core.data

data class PopulateResult(
    val state: PopulateResultState,
    val descriptor: String? = null,
    val des: ServerNode? = null
)
