package a7

import android.util.Log

/** A log destination planted in logging.ErrorLog; every message logged there reaches [d]. */
abstract class b_2 {
    @JvmField
    val explicitTag = ThreadLocal<String>()

    /** The tag set for the next message on this thread, if any; it is used once. */
    open fun c(): String? {
        val tag = explicitTag.get()
        if (tag != null) explicitTag.remove()
        return tag
    }

    /** Writes one message. */
    abstract fun d(tag: String?, priority: Int, message: String, t: Throwable?)

    /** Logs [message] and/or the stack trace of [t] at [priority]. */
    fun log(priority: Int, message: String?, t: Throwable?) {
        var text = message ?: ""
        if (t != null) {
            text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
        }
        d(c(), priority, text, t)
    }
}
