package cc.cool.core.data.enums

/**
 * 业务层接口返回数据 code
 */
enum class BusinessState {
    /**接口成功*/
    OK,
    /**
     * The call did not finish in time; this is kept separate from ERROR.
     */
    TIMEOUT,
    /**失败信息 异常信息*/
    ERROR
}
