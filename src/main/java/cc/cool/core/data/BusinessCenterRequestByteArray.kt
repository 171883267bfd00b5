/*
 * Tries hosts in groups of asyncCount, running each group's requests at once on the IO dispatcher
 * and awaiting them in launch order. The first response with a body wins, any of its group's
 * unfinished jobs are cancelled, and later groups are skipped. Responses without a body are
 * reported with status 401 when an API path is given. If no host gives a body, an empty
 * ApiResponse is returned.
 */
package cc.cool.core.data

import android.os.Bundle
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun requestByteArray(
    hostList: ArrayList<String>,
    asyncCount: Int,//一组请求个数
    url: String,
    req: String,
    timeout: Long,
    isRepair: Boolean,     //是否维修模式
    api: String?, //上报的API路径
    reportHost: String?,//上报的HOST
): ApiResponse {
    //是否请求成功
    var isSuccess = AtomicBoolean(false)
    var res: ApiResponse? = null
    return coroutineScope {
    // chunked needs asyncCount above zero; five hosts with asyncCount 2 give groups of 2, 2 and 1.
    val pathList = hostList.chunked(asyncCount)
    pathList@ for (path in pathList) {//遍历域名列表
        if (isSuccess.get()) {
            break@pathList
        }
        val jobs = path.map { hostPath ->
            async(Dispatchers.IO) {
                requestByteArrayJob(hostPath, url, req, timeout, isRepair)
            }
        }
        for (job in jobs) {
            try {
                val r = job.await()
                // compareAndSet lets only the first response with a body win; later ones with a
                // body do nothing.
                if (r.body != null && isSuccess.compareAndSet(false, true)) {
                    res = r
                    if (BusinessCenter.localeHosts.contains(r.host)) {
                        LocalConfig.targetHost = r.host
                    }
                    for (j in jobs) {
                        if (!j.isCompleted) {
                            j.cancel()
                        }
                    }
                } else if (r.body == null) {
                    if (api != null) {
                        val bu = Bundle()
                        bu.putInt("status_code", HttpURLConnection.HTTP_UNAUTHORIZED)
                        if (r.extras != null) {
                            bu.putAll(r.extras)
                        }
                        // Reports against reportHost when given, else against the host that
                        // failed.
                        val bestHost = if (reportHost != null) reportHost else r.host
                        BusinessCenter.reportApiStatus(bu, bestHost, api)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    res ?: ApiResponse()
    }
}
