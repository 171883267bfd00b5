package cc.cool.core.data.enums

/**
 * Outcome of a node ping / speed test.
 */
enum class NodeState {
    Normal,
    LimitError,
    CloseError,
    TimeOut,
    ConnectedError,
    ResponseError,
    NullResponse,
    ResponseFailed,
    ResponseNullBody,
    JSONParseFailed,
    ErrorToTimeOut,
    EmptyURL,
    UnFind
}
