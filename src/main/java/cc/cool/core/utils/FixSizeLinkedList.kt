package cc.cool.core.utils

import java.util.LinkedList

/** A list that keeps only the last [capacity] elements: adding to a full list drops the oldest. */
class FixSizeLinkedList<T>(private val capacity: Int) : LinkedList<T>() {
    override fun add(element: T): Boolean {
        if (size >= capacity) removeFirst()
        return super.add(element)
    }
}
