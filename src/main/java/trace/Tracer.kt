package trace

import android.os.Trace

/** Marks a traced section; every begin() is paired with an end(). */
object Tracer {
    @JvmStatic
    fun begin() {
        Trace.beginSection("Tracer")
    }

    @JvmStatic
    fun end() {
        Trace.endSection()
    }
}
