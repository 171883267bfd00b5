/*
 * Holds a set of string constants as fields on a single object, with no methods and no logic.
 * @JvmField exposes each one to Java as a public static field with no getter or setter. Because
 * each field is a var, any caller can reassign it, and the change is seen process-wide.
 */
package com.google.android.material.circularreveal.cardview.Sp

object KVlUgHGchvjcZ {
    @JvmField var AdhyTpcQb = "my"
    @JvmField var BPJTKqSS = "New Wave"
    @JvmField var BRvkOZNzLMWPq = "lemonchiffon"
    @JvmField var BdJxSgrzcXP = "CI"
    @JvmField var CDOoFCnKqjCK = "div"
    @JvmField var CXQXocmbrkAuxC = "meet"
    @JvmField var DNDhsYdVvHz = "ext"
    @JvmField var DyAuPh = "addOnCompleteListener is not implemented"
    /**
     * Holds the same text as TUPvUJWLdM, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var EABazxJINp = "<this>"
    @JvmField var GPB = "kz"
    @JvmField var HTM =
        "ApiKey is empty. Please, read official documentation how to obtain one: https://appmetrica.io/docs/mobile-sdk-dg/android/about/android-initialize.html"
    @JvmField var HqkiKoNOhQuUh = "platformSpecificCase_"
    @JvmField var MZIJvOCoV = ""
    @JvmField var PHGqtSwmusG = "html-response-body"
    @JvmField var QsZn = "height"
    @JvmField var SAaeoFuBQG = "auth_api_credentials_get_phone_number_hint_intent"
    @JvmField var SAiK = "token"
    @JvmField var SssPRCLDXWei = "Track success: "
    /**
     * The spaces before and after the comma are part of the value and stay in any text built from
     * it.
     */
    @JvmField var StHSEwxtYlJDHwi = " , "
    @JvmField var THAHzn = "MediaUtils: Midroll service "
    @JvmField var TUPvUJWLdM = "<this>"
    /**
     * The text looks like code but is stored as plain data; it has no dollar sign, so nothing is
     * interpolated.
     */
    @JvmField var bDJkLZq = "read(json, key, env.logger, env)"
    @JvmField var bqozafjJrlGXMz = "SECOND_FACTOR_EXISTS"
    @JvmField var dUnwUrieWoZ = "open_id"
    @JvmField var duVonuWhTlYaHpW = "_s"
    @JvmField var ehRePxZeKAtr = "env"
    @JvmField var fleRbzbQJqLRCfy = "zzd"
    @JvmField var gYpP = "image"
    @JvmField var ghKwDcLtYdYoI = "Conditional user property must not be null"
    @JvmField var gqBU = ""
    @JvmField var hzH = "media"
    @JvmField var iqLzyfLDGX = "create"
    @JvmField var iqsccrslGEPTbXM = "tapsell_report_poster_task"
    @JvmField var jijkJHMUIiKEd = "null cannot be cast to non-null type com.yandex.div.evaluable.types.Color"
    @JvmField var mNyw = "Can't access key outside migration: "
    /**
     * The backslash escapes the dollar sign, so Kotlin stores the literal characters instead of
     * inserting a variable named this.
     */
    @JvmField var nNZqHNeYTRqmi = "\$this\$minOrNull"
    @JvmField var nmOTgMXAXKsEvA = "LOWER"
    @JvmField var oOqluefILXd = "interval time:300000"
    @JvmField var ozsYfgRAmKX = "Missing Location header in redirect"
    @JvmField var pTuI = "Error parsing FourCC private data"
    @JvmField var qTGVqXH = "SESSION_"
    @JvmField var roptOoivhZ = "no such file: "
    @JvmField var sFk = "build"
    @JvmField var tYhPuQgFkb = "<anonymous parameter 0>"
    @JvmField var uHnG = "TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA"
    @JvmField var vfWGhjwhsCKsmQH = "click_tracking_urls"
    @JvmField var xyCjuRdTrJ = "playbackStarted"
    @JvmField var yIOaEiuvRNiN = ", criticalSectionEnterTimeoutMs="
    @JvmField var yZzY = "reportunibaina"
    @JvmField var ybl = "Provider "
    @JvmField var ymVU = "indices"
    @JvmField var zIE = "reader"
}
