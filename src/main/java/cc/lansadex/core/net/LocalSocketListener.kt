/*
 * Runs a thread that accepts connections on a Unix domain socket bound to a filesystem path and
 * passes each one to the subclass, which by default closes it when done. shutdown clears running
 * and shuts down the bound descriptor. When accept then throws, the loop ends, the socket is
 * closed, and the thread puts one item into the single-slot channel; the coroutine that shutdown
 * launches waits for that item.
 */
package cc.lansadex.core.net

import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import logging.ErrorLog

abstract class LocalSocketListener(
    socketFile: File,
    name: String,
) : Thread(name) {

    private val localSocket: LocalSocket = LocalSocket().apply {
        // Deleting any leftover file at the path first lets bind reuse the same path.
        socketFile.delete()
        bind(LocalSocketAddress(socketFile.absolutePath, LocalSocketAddress.Namespace.FILESYSTEM))
    }
    private val serverSocket = LocalServerSocket(localSocket.fileDescriptor)

    val channel = Channel<Unit>(1)

    protected open fun handleSocket(socket: LocalSocket) = socket.use { onSocketAccepted(it) }
    protected abstract fun onSocketAccepted(socket: LocalSocket)

    @Volatile
    var running = true

    /**
     * 停止监听并关闭socket的读写
     */
    open fun shutdown(scope: CoroutineScope) {
        running = false
        if (localSocket.fileDescriptor != null && localSocket.fileDescriptor.valid()) {
            try {
                Os.shutdown(localSocket.fileDescriptor, OsConstants.SHUT_RDWR)
            } catch (e: ErrnoException) {
                when (e.errno) {
                    // A descriptor that is already closed or not connected is ignored; any other
                    // errno is rethrown as a SocketException.
                    OsConstants.EBADF, OsConstants.ENOTCONN -> {}
                    else -> throw e.rethrowAsSocketException()
                }
            }
        }
        scope.launch { channel.receive() }
    }

    final override fun run() {
        localSocket.use {
            while (running) {
                try {
                    handleSocket(serverSocket.accept())
                } catch (e: IOException) {
                    // An IOException after running is cleared is the expected end of the loop;
                    // earlier ones are logged and accepting continues.
                    if (!running) break else ErrorLog.log(e)
                }
            }
        }
        channel.trySendBlocking(Unit).onFailure { throw it!! }
    }
}
