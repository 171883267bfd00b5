/*
 * Each call creates a new single-thread executor, so callers needing one shared queue must keep
 * the instance.
 */
package cc.cool.core.data

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 数据单线程工作执行者提供者
 */
internal object ExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
