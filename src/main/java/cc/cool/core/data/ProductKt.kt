/*
 * Parses billing-period strings such as P3D or P1Y, and price strings. Each period helper first
 * matches the whole string against periodRegular and returns a fallback value on failure. The unit
 * comes from the last character, and the count comes from the digits left after periodNumRegular
 * strips everything else. Units map to string resources or to approximate day counts. Prices are
 * split into a numeric value and the leftover currency text.
 */
package cc.cool.core.data

import cc.cool.core.R

fun String.toProductPeriod(): ProductPeriod {
    val r = periodRegular.matches(this)
    if (!r) {
        return ProductPeriod.UNKNOWN
    }
    val lastUnit = this.last()
    val unit = lastUnit.toString()
    return when (unit) {
        "D" -> ProductPeriod.PD
        "W" -> ProductPeriod.PW
        "M" -> ProductPeriod.PM
        "Y" -> ProductPeriod.PY
        else -> ProductPeriod.UNKNOWN
    }
}

/**
 * Removes digits and dots, then trims, so "US$4.99" gives "US$"; any comma from the number stays
 * in the result.
 */
fun String.getPriceUnit(): String {
    try {
        val replaced = priceRegular.replace(this, "")
        return replaced.trim()
    } catch (e: Exception) {

    }
    return ""
}

/**
 * Months count as 30 days and years as 365, so P2W gives 14 and P6M gives 180.
 */
fun String.toProductPeriodDays(): Int {
    val r = periodRegular.matches(this)
    if (!r) {
        return 0
    }
    val period = getProductPeriod()
    val unit = toProductPeriod()
    return when (unit) {
        ProductPeriod.PD -> period
        ProductPeriod.PW -> period * 7
        ProductPeriod.PM -> period * 30
        ProductPeriod.PY -> period * 365
        else -> 0
    }
}

fun ProductPeriod.getProductPeriodUnit(): Int {
    return when (this) {
        ProductPeriod.PD -> R.string.day
        ProductPeriod.PW -> R.string.week
        ProductPeriod.PM -> R.string.month
        ProductPeriod.PY -> R.string.year
        else -> android.R.string.unknownName
    }
}

/**
 * Unlike the ProductPeriod overload, a month count of 3 or 6 gets the quarterly or half-year
 * label, and an unlisted last character returns 0 rather than unknownName.
 */
fun String.getProductPeriodUnit(): Int {
    val r = periodRegular.matches(this)
    if (!r) {
        return android.R.string.unknownName
    }
    try {
        val lastUnit = this.last()
        val unit = lastUnit.toString()
        return when (unit) {
            "D" -> R.string.day
            "W" -> R.string.week
            "M" -> {
                val period = getProductPeriod()
                when (period) {
                    3 -> R.string.quarterly
                    6 -> R.string.half_year
                    else -> R.string.month
                }
            }
            "Y" -> R.string.year
            else -> 0
        }
    } catch (e: Exception) {
        return 0
    }
}

fun String.getProductPeriod(): Int {
    val r = periodRegular.matches(this)
    if (!r) {
        return 0
    }
    try {
        // For "P12M" only "12" remains, so the result is 12.
        val replaced = periodNumRegular.replace(this, "")
        return replaced.toInt()
    } catch (e: Exception) {

    }
    return 0
}

fun String.toPrice(): Double {
    try {
        // Keeps digits, dots and commas, so "US$4.99" and "4,99 €" give 4.99. A comma is the decimal
        // separator when it comes last and is not followed by exactly three digits. A string
        // without digits fails to parse and returns 0.0.
        val replaced = priceNumRegular.replace(this, "")
        val lastComma = replaced.lastIndexOf(',')
        // Worked cases: "1.234,56" has two digits after its last comma and gives 1234.56; "1,234"
        // has exactly three, so the comma is dropped and the result is 1234.0.
        val normalized = if (lastComma > replaced.lastIndexOf('.') && replaced.length - lastComma - 1 != 3) {
            replaced.replace(".", "").replace(',', '.')
        } else {
            replaced.replace(",", "")
        }
        return normalized.toDouble()
    } catch (e: Exception) {

    }
    return 0.0
}

/*
 * P3D,P3W,P12M,P1Y
 * */
private val periodRegular = Regex(pattern = "P[0-9]+[D,W,M,Y]")
private val periodNumRegular = Regex(pattern = "[^0-9]+")
private val priceNumRegular = Regex(pattern = "[^0-9.,]+")
private val priceRegular = Regex(pattern = "[0-9.]+")
