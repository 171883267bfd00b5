/*
 * Logs to logcat and Firebase Crashlytics as a subclass of a7.b_2. c supplies a tag, deriving one
 * from the call stack when the parent gives none, and d routes each entry by priority and by
 * whether a throwable is attached.
 */
package cc.lansadex.core

import android.os.Build
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.regex.Pattern

class CrashlyticsTree : a7.b_2() {
    override fun c(): String? {
        var tag = super.c()
        if (tag == null) {
            // Derive the tag from the calling class, without anonymous-class suffixes or package.
            val stackTrace = Throwable().stackTrace
            check(stackTrace.size > 5) {
                "Synthetic stacktrace didn't have enough elements: are you using proguard?"
            }
            // Frame 5 is taken as the caller; "cc.lansadex.core.Foo$1$2" loses "$1$2" and its
            // package to become "Foo", cut to 23 characters below API 24.
            tag = stackTrace[5].className
            val matcher = ANONYMOUS_SUFFIX.matcher(tag)
            if (matcher.find()) tag = matcher.replaceAll("")
            tag = tag.substring(tag.lastIndexOf('.') + 1)
            if (tag.length > 23 && Build.VERSION.SDK_INT < 24) tag = tag.substring(0, 23)

        }
        return tag
    }

    override fun d(tag: String?, priority: Int, message: String, t: Throwable?) {
        // Without a throwable, every message becomes a Crashlytics breadcrumb, and all but debug
        // ones also reach logcat.
        if (t == null) {
            if (priority != Log.DEBUG) {
                Log.println(priority, tag, message)
            }
            // One-letter level prefix, indexed by priority.
            val prettyPriority = "XXVDIWEF"
            // Priority 5 gives "W/Tag: msg"; values 2 to 7 map to V, D, I, W, E, F, and anything
            // outside 0..7 gives 'X'.
            val level = if (priority in 0..prettyPriority.lastIndex) {
                prettyPriority[priority]
            } else {
                'X'
            }
            FirebaseCrashlytics.getInstance().log("$level/$tag: $message")
        } else {
            // With a throwable, only warnings and above, or debug, reach logcat; INFO and above
            // record the exception, and the message text is not sent to Crashlytics.
            if (priority >= Log.WARN || priority == Log.DEBUG) {
                Log.println(priority, tag, message)
            }
            if (priority >= Log.INFO) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    companion object {
        private val ANONYMOUS_SUFFIX = Pattern.compile("(\\$\\d+)+$")
    }
}
