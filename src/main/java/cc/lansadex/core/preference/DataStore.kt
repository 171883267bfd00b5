/*
 * Holds proxy service settings: fixed loopback addresses and mode, in-memory port fields, and an
 * HTTP proxy port stored in the app cache. rebuildPort picks four ports that are free for both TCP
 * and UDP, then assigns them to the port fields.
 */
package cc.lansadex.core.preference

import cc.lansadex.core.Core
import cc.lansadex.core.utils.readCache
import cc.lansadex.core.utils.writeCache
import kotlinx.coroutines.runBlocking
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.Socket

object DataStore {
    var profileId: Long = 0L
    val serviceMode: String get() = "vpn"

    val canToggleLocked: Boolean get() = false

    /**
     * canToggleLocked always returns false, so this is always false.
     */
    val directBootAware: Boolean
        get() = Core.directBootSupported && canToggleLocked

    val persistAcrossReboot = false

    val listenAddress: String get() = "127.0.0.1"
    var portProxy = 1080 // default
    var portLocalDns = 5450 // default

    fun initGlobal() {
    }

    // HTTP代理端口
    var portHttpProxy: Int
        // 获取HTTP代理端口，默认为8999
        get() = Core.app.readCache("portHttpProxy", "8999").trim().toInt()
        // 设置HTTP代理端口，将其转换为字符串并去除两端的空白字符
        set(value) {
            // 阻塞当前线程，直到写入完成
            runBlocking {
                val task = Core.app.writeCache( // 应用上下文
                    "portHttpProxy", // 缓存键
                    value.toString().trim() // 要写入的文本内容，转换为字符串并去除两端的空白字符
                )
                // Joining means the setter returns only after the write job has finished.
                task.join()
            }
        }

    /**
     * Reads portLocalServer on each access, so it follows later rebuildPort changes.
     */
    val localServer: InetSocketAddress
        get() = InetSocketAddress("127.0.0.1", portLocalServer)

    val proxyAddress: InetSocketAddress get() = InetSocketAddress("127.0.0.1", portProxy)

    var portTransproxy: Int = 8200
    var portLocalServer: Int = 2598

    fun rebuildPort() {
        // Slots map to proxy, local DNS, HTTP proxy and local server, in that order.
        val ports = arrayOfNulls<Int>(4)
        val address = InetSocketAddress("127.0.0.1", 0)
        val sockets = ArrayList<Socket>()

        // 查找一个 TCP 和 UDP 均空闲的端口；已绑定的套接字保留到全部端口选完，避免重复
        fun getVacantPort(): Int {
            // Sockets whose port fails the UDP probe also stay bound, so the 1000 limit counts
            // every attempt across all four lookups.
            while (sockets.size < 1000) {
                val socket = Socket()
                // Port 0 lets the system pick an ephemeral port.
                socket.bind(address)
                sockets.add(socket)
                try {
                    DatagramSocket(socket.localPort).close()
                } catch (e: Exception) {
                    continue
                }
                return socket.localPort
            }
            return 0
        }

        for (i in 0 until 4) {
            val port = getVacantPort()
            if (sockets.size >= 1000) break
            ports[i] = port
        }
        // Releasing every socket only now frees the chosen ports for the services to bind.
        sockets.forEach { it.close() }
        sockets.clear()

        portProxy = ports[0]!!
        portLocalDns = ports[1]!!
        // Goes through the setter, so only this port is also written to the cache.
        portHttpProxy = ports[2]!!
        portLocalServer = ports[3]!!
    }

}
