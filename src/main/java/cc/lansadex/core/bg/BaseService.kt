/*
 * Defines the service connection states and a set of string constants used as file names and keys;
 * the object holds no mutable state.
 */
package cc.lansadex.core.bg

object BaseService {
    /**
     * canStop is true only for Connecting, Connected and ReConnect; Idle, Stopping and Stopped
     * carry false.
     */
    enum class State(val canStop: Boolean) {
        /**
         * 空闲
         */
        Idle(false),

        /**
         * 连接中
         */
        Connecting(true),

        /**
         * 已连接
         */
        Connected(true),

        /**
         * 停止中
         */
        Stopping(false),

        /**
         * 已停止
         */
        Stopped(false),

        /**
         * 重新连接
         */
        ReConnect(true)
    }

    /**
     * There are two config file names, the second with a -udp suffix.
     */
    const val CONFIG_FILE = "shadowsocks.conf"
    const val CONFIG_FILE_UDP = "shadowsocks-udp.conf"
    const val GEAR_BOX = "gearBox"
    const val PROFILE = "profile"
    const val RX_TOTAL = "rxTotal"
    const val REAL_TIME = "realTime"
    const val EXECUTE_TIME = "execute_time"
    const val DEFAULT_TIME = "default_time"
    const val START_TIME = "startTime"
    const val CONNECTED_SESSION = "connectedSession"
    const val SESSION_ID = "sessionId"
    const val IS_RELCONNECTED = "isRelConnected"

    const val TRAFFIC_CHECK_COUNT = "trafficCheckCount"
    const val RULES = "rules"
    const val LEVEL = "level"

    private const val TAG = "BaseService=====>"
}
