/*
 * Logs one node_starred event per semicolon-separated id in v, all sharing one random session
 * UUID. An empty v still yields one empty id, which is logged with a fixed negative value instead
 * of being parsed.
 */
package cc.cool.core.data

import android.os.Bundle
import cc.lansadex.core.utils.ReportBox2
import java.util.UUID.randomUUID

internal fun saveFavorites(v: String) =
    v.split(";")
        .let {
            val session = randomUUID().toString()
            it.forEach { id ->
                ReportBox2.logEvent("node_starred", Bundle().apply {
                    putLong("id", id.length.let { len -> if (len == 0) -10086L else id.toLong() })
                    putString("session", session)
                })

            }
        }
