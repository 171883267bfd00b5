package cc.cool.core.data

/**
 * CountryInfo is the name some callers use for CountryModel (country name, icon, ping).
 */
typealias CountryInfo = CountryModel
