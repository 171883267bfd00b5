/*
 * Keeps disconnect times in one shared list; needRepair returns true when more than two fall in
 * the window before the latest one, then clears the list.
 */
package cc.cool.core.data

import cc.cool.core.utils.FixSizeLinkedList

import java.util.ArrayList

object DisConnectedRecorder {

    private val recorder = FixSizeLinkedList<Long>(10)

    fun recordDisconnectedTime() {
        recorder.add(CoreBackImpl.currentTime())
    }

    fun needRepair(): Boolean {
        if (recorder.isNotEmpty()) {
            // 只统计最后一次断开前 5 分钟内的记录
            val max = recorder.last() - 300000L
            val doubleList = ArrayList<Long>()
            recorder.forEach { if (it > max) doubleList.add(it) }
            // For example, times 0, 100000, 250000 and 300000 give a cutoff of 0, so three times
            // count and a repair is reported.
            if (doubleList.size > 2) {
                recorder.clear()
                return true
            }
        }
        return false
    }
}
