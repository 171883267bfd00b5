/*
 * Works out the device's country from telephony data read through Device.telephonyManager.
 * getCountry returns the network ISO code in upper case, or "DEF" when it is empty. countryToCode
 * looks an upper-case ISO code up in a fixed table, such as "US" to "310000", and gives an empty
 * string when the code is absent. isCountry checks a CountryMsg against the network operator
 * first, then the network ISO code, and last the SIM operator. isCountryIr and isCountryRu run
 * that check with the IR and RU constants.
 */
@file:JvmName("CountryMsgKt")

package cc.cool.core.data

import com.google.android.gms.measurement.sdk.GY.lrHWJuxbaHCqZH
import com.google.android.material.circularreveal.cardview.Sp.KVlUgHGchvjcZ

import b.nxnI.tEWgA

import android.content.pm.EMJl.UrqYq

val IR = CountryMsg("432", "ir")
val RU = CountryMsg("250", "ru")

/**
 * Lazy, so the manager is only read when a country function first runs.
 */
private val tm by lazy { Device.telephonyManager }

/**
 * Built on the first countryToCode call. Keys are upper case, so lower-case lookups miss.
 */
private val countryCodes
    by lazy {
        mapOf(
            "GR" to "202000", "NL" to "204000", "BE" to "206000", "FR" to "208000", "AD" to "213000",
            "ES" to "214000", "HU" to "216000", "BA" to "218000", "HR" to "219000", "CS" to "220000",
            "IT" to "222000", "RO" to "226000", "CH" to "228000", "CZ" to "230000", "SK" to "231000",
            "AT" to "232000", "GB" to "234000", "DK" to "238000", "SE" to "240000", "NO" to lrHWJuxbaHCqZH.ChdtlD,
            "FI" to "244000", "LT" to "246000", "LV" to "247000", "EE" to "248000", "RU" to "250000",
            "UA" to "255000", "BY" to "257000", "MD" to "259000", "PL" to "260000", "DE" to "262000",
            "GI" to "266000", "PT" to "268000", "LU" to "270000", "IE" to "272000", "IS" to "274000",
            "AL" to "276000", "MT" to "278000", "CY" to "280000", "GE" to "282000", "AM" to "283000",
            "BG" to "284000", "TR" to "286000", "FO" to "288000", "GL" to "290000", "SI" to "293000",
            "MK" to "294000", "LI" to "295000",
            //NorthAmerica
            "CA" to "302000", "US" to "310000", "MX" to "334000", "JM" to "338000", "FW" to "340000",
            "BB" to "342000", "AG" to "344000", "KY" to "346000", "BM" to "350000", "GD" to "352000",
            "AN" to "362000", "AW" to "363000", "CU" to "368000", "DO" to "370000", "TT" to "374000",
            //Asia
            "AZ" to "400000", "KZ" to "401000", "BT" to "402000", "IN" to "404000", "PK" to "410000",
            "AF" to "412000", "LK" to "413000", "MM" to "414000", "LB" to "415000", "JO" to "416000",
            "SY" to "417000", "IQ" to "418000", "KW" to "419000", "SA" to "420000", "YE" to "421000",
            "OM" to "422000", "AE" to "424000", "IL" to "425000", "BH" to "426000", "QA" to "427000",
            "MN" to "428000", "NP" to "429000", "IR" to "432000", "UZ" to "434000", "KG" to "437000",
            "TM" to "438000",
            "VN" to "452000", "HK" to "454000", "KH" to "456000", "LA" to "457000", tEWgA.JqZPvJyKui to "460000",
            "TW" to "466000", "KP" to "467000",
            "BD" to "470000", "MV" to "472000", "MY" to "502000",
            //Oceania
            "AU" to "505000", "ID" to "510000", "PH" to "515000", "TH" to "520000", "SG" to "525000",
            "BN" to "528000", "NZ" to "530000", "TO" to "539000", "VU" to "541000", "FJ" to "542000",
            UrqYq.RbKVthpNcUP to "544000", "NC" to "546000", "PF" to "547000", "FM" to "550000",
            //Africa
            "EG" to "602000", "DZ" to "603000", "MA" to "604000", "TN" to "605000", "GM" to "607000",
            "SN" to "608000", "MR" to "609000", "ML" to "610000", "GN" to "611000", KVlUgHGchvjcZ.BdJxSgrzcXP to "612000",
            "BF" to "613000", "NE" to "614000", "TG" to "615000", "BJ" to "616000", "MU" to "617000",
            "LR" to "618000", "GH" to "620000", "NG" to "621000",
        )
    }


/**
 * For example, getCountry's "DEF" has no entry and maps to "".
 */
fun countryToCode(country: String): String { return countryCodes[country] ?: "" }

fun getCountry(): String {
    // Empty when the network country is unknown.
    var country = tm.networkCountryIso
    if (country.isEmpty())
        country = "DEF"
    // Upper-cased to match the table's keys, for example "de" becomes "DE".
    return country.uppercase()
}

fun isCountry(msg: CountryMsg): Boolean{
    // Operator strings starting with "000" or "999" are skipped. For example, "00101" falls
    // through to the ISO check, and the SIM operator is used only when the ISO code is also empty.
    val simOperator = if (tm.networkOperator.isNotEmpty() && !tm.networkOperator.startsWith("000") &&
        !tm.networkOperator.startsWith("999")
    ) {
        // Prefix match, for example "25001" starts with "250", so RU matches.
        tm.networkOperator.startsWith(msg.code)
    } else if (tm.networkCountryIso.isNotEmpty()) {
        tm.networkCountryIso.lowercase() == msg.shortName
    } else tm.simOperator.startsWith(msg.code)
    return simOperator
}

/**
 * True when the checks above match code "432" or short name "ir".
 */
fun isCountryIr(): Boolean {
    return isCountry(IR)
}

fun isCountryRu(): Boolean {
    return isCountry(RU)
}
