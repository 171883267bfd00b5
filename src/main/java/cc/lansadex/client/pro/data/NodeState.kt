/*
 * Three node outcomes, Error, TimeOut or Normal, for ProFileDes.nodeState.
 */
package cc.lansadex.client.pro.data

enum class NodeState {

    Error,
    TimeOut,
    Normal

}
