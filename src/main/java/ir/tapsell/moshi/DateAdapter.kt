/*
 * Moshi adapter that maps Date to a timestamp string with a numeric zone offset, and back.
 */
package ir.tapsell.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date? {
        // An all-digit string is read as epoch milliseconds. Anything else must match the pattern,
        // or parse throws ParseException.
        return json.toLongOrNull()?.toLong()?.let { Date(it) }
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    }
}
