package app.core

/** String building helpers of the app. */
object StringUtils {
    /** A builder that starts with [s]; the four names below are the forms the callers use. */
    @JvmStatic
    fun builderOf(s: String?): StringBuilder = StringBuilder().append(s)

    @JvmStatic
    fun newStringBuilder(s: String?): StringBuilder = StringBuilder().append(s)

    @JvmStatic
    fun newBuilder(s: String?): StringBuilder = StringBuilder().append(s)

    @JvmStatic
    fun startBuilder(s: String?): StringBuilder = StringBuilder().append(s)

    @JvmStatic
    fun concat(a: String?, b: String?): String = a + b

    @JvmStatic
    fun appendWith(a: String?, b: String?): String = a + b

    @JvmStatic
    fun concatNumber(a: String?, n: Int): String = a + n

    @JvmStatic
    fun join(a: String?, b: Any?): String = a + b
}
