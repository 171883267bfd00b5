/*
 * Parses subscription period strings of the form P, a count and a unit letter, such as P3M. From
 * them it derives a count, a unit, an approximate day total and a label resource. Each function
 * first requires the whole string to match periodPattern and otherwise returns 0, UNKNOWN or
 * unknownName, so compound periods like P1Y2M are not understood.
 */
package cc.cool.core.data

import cc.cool.core.StringIds

object SubscriptionPeriods {
    private val periodPattern = "P[0-9]+[D,W,M,Y]".toRegex()
    private val nonDigitPattern = "[^0-9]+".toRegex()

    private val nonDigitDecimalPattern = "[^0-9.]+".toRegex()
    private val decimalRegex = "[0-9.]+".toRegex()

    fun parseCount(period: String): Int {
        if (!periodPattern.matches(period)) {
            return 0
        }
        return try {
            // Strips every non-digit, so P12M gives 12; a count too large for Int throws and
            // yields 0.
            period.replace(nonDigitPattern, "").toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun periodLabelRes(period: String): Int {
        if (!periodPattern.matches(period)) {
            return android.R.string.unknownName
        }
        try {
            return when (period.last().toString()) {
                "D" -> StringIds.day
                "W" -> StringIds.week
                "M" -> when (parseCount(period)) {
                    3 -> StringIds.quarterly
                    6 -> StringIds.half_year
                    else -> StringIds.month
                }
                "Y" -> StringIds.year
                else -> 0
            }
        } catch (e: Exception) {
        }
        return 0
    }

    fun parsePeriod(period: String): ProductPeriod {
        if (!periodPattern.matches(period)) {
            return ProductPeriod.UNKNOWN
        }
        return when (period.last().toString()) {
            "D" -> ProductPeriod.PD
            "W" -> ProductPeriod.PW
            "M" -> ProductPeriod.PM
            "Y" -> ProductPeriod.PY
            else -> ProductPeriod.UNKNOWN
        }
    }

    /**
     * Uses 30-day months and 365-day years: P3M gives 90, P2W gives 14, P1Y gives 365.
     * onQueryPurchasesResponse compares SKU lengths with this.
     */
    fun periodToDays(period: String): Int {
        if (!periodPattern.matches(period)) {
            return 0
        }

        val prefix = parseCount(period)
        return when (parsePeriod(period)) {
            ProductPeriod.PD -> prefix
            ProductPeriod.PW -> prefix * 7
            ProductPeriod.PM -> prefix * 30
            ProductPeriod.PY -> prefix * 365
            else -> 0
        }
    }
}
