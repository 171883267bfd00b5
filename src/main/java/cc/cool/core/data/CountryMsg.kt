/*
 * Pairs an operator code prefix with a lower-case two-letter country code, as matched by
 * isCountry.
 */
package cc.cool.core.data

data class CountryMsg(
    val code: String,
    val shortName: String
)
