/*
 * Reads a long stored under key in the protocol's disconnect config, using the Int default widened
 * to Long.
 */
package cc.cool.core.data

/** 按 protocol 和 key 取配置值 */
internal object DisconnectConnectByKeyGetter : (String, String, Int) -> Long {
    override fun invoke(protocol: String, key: String, default: Int): Long =
        LocalConfig.disconnectConnectByProtocolValue(protocol).optLong(key, default.toLong())
}
