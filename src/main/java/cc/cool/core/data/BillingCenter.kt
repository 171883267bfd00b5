package cc.cool.core.data

/**
 * Success codes sit at 10010-10011, errors at 10084-10088; keep every value unique.
 */
const val QUERY_SERVER_OK = 10010
const val QUERY_CACHE_OK = 10011
const val ERROR_OUT_OF_EXPIRED_TIME = 10084
const val ERROR_EMPTY_USER_INFO = 10085
const val ERROR_FULL_DEVICES = 10086
const val ERROR_OUT_OF_EXPIRED_TIME_BY_CACHE = 10087
const val ERROR_TIME = 10088
