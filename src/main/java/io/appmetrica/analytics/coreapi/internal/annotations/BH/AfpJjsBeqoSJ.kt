/*
 * A singleton of public string values, each exposed through @JvmField as a plain static field on
 * the object, so Java callers read and write it directly with no getter or setter. Every field is
 * declared var, so any caller can reassign it at run time, and code that reads it afterwards sees
 * the new value. Some fields repeat another field's text, such as the two holding "<this>".
 * Nothing in the object builds, checks or uses these values itself.
 */
package io.appmetrica.analytics.coreapi.internal.annotations.BH

/**
 * Turns off the lint rule on line length for the whole object, since some literals are long.
 */
@Suppress("MaxLineLength")
object AfpJjsBeqoSJ {
    @JvmField var AURxswW = "AppConfigUpdater"
    @JvmField var AWyjHo = "Mismatch request IDs."
    @JvmField var BOS = "format.format(tempValue2)"
    @JvmField var BmKgoAvkAnV = "java.runtime.name"
    @JvmField var Dnk = "<this>"
    @JvmField var FMUVJbVv = "MediaCodecRenderer"
    @JvmField var GLEoMopNaJf = "failed a run in "
    @JvmField var GbbIvBEuFjO = "Ad-DesignFormat"
    @JvmField var HzDACUhT = ""
    @JvmField var ILq = "ACTION_ARGUMENT_HTML_ELEMENT_STRING"
    @JvmField var IPxzjPLqXn = "rawData"
    @JvmField var InwbPdK = "40900"
    @JvmField var LYncDNIu = "ad_source_instance_id"
    /**
     * This is literal text held as data; it is never evaluated as code here.
     */
    @JvmField var LuSBt = "java.lang.String.format(format, *args)"
    @JvmField var MVUPLmXO = "key"
    @JvmField var NwXBPdhnfFXamtG = "INITIALIZATION_REQUEST"
    @JvmField var NxCRSDbpESkMvsj = "expand"
    @JvmField var PIZZyjexr = ":Item"
    /**
     * The text stops after "IN (", so a caller must add the id list and the closing parenthesis
     * before it is valid SQL.
     */
    @JvmField var PQcf = "SELECT id, state, output, run_attempt_count, generation FROM workspec WHERE id IN ("
    @JvmField var QJT = "tapsell"
    @JvmField var QfCUH = "id"
    @JvmField var Rqnw = "IllegalArgument"
    @JvmField var RyvvwtyVYxCno = "newBuilder"
    @JvmField var Rzq = "value"
    @JvmField var SMoLgRFtntUCur = "bind_on_attach_enabled"
    @JvmField var YsOjLBEbvrKUm = "zzaG"
    @JvmField var YvlrcBIZUc = "application/dvbsubs"
    @JvmField var aojX = "unit"
    @JvmField var cPgSEIYFHz = "openid"
    @JvmField var ccWKNiyAUDONeeO = ""
    @JvmField var cxWCoaVHtb = "cov1_sta"
    @JvmField var dDYMbdzmFlgl = "last_touch_timestamp"
    @JvmField var gozPg = "resolver"
    @JvmField var hhHvHxXkxCLDJSz = "json"
    @JvmField var iWWHcxu = "renderers"
    @JvmField var ibgKLTw = "timed_out_event_params"
    @JvmField var ieWLIN = "activeNetworkInfo?.subtypeName ?: \"\""
    @JvmField var lQsPDEOtKlE = "path"
    @JvmField var mlayQnk = "percentY"
    @JvmField var nLaUm = ""
    @JvmField var oDrxs = "Orientation"
    @JvmField var oPpVImtwziCamj = "call to 'resume' before 'invoke' with coroutine"
    /**
     * The text has two %s placeholders, so it needs two arguments when formatted.
     */
    @JvmField var ocQmF = "URL \"%s\" does not contain \"{%s}\"."
    @JvmField var pJpsWlvtG = "holder"
    @JvmField var paDKoVOBrGjT = "progressTrackersConfigurator"
    @JvmField var qCS = "\nCategory: "
    @JvmField var qfxNTFCMB = "javascript: "
    @JvmField var rai = "zze"
    @JvmField var saakH = "appops"
    @JvmField var tLsSLXbmmVwJnXS = "TLS_PSK_WITH_AES_256_CBC_SHA"
    @JvmField var tTPzcK = "hosts"
    @JvmField var uerPUqlNyh = "<this>"
    @JvmField var utbkuBSisOvg = "Check failed."
    @JvmField var vmqHPbnI = "image/jpg"
    @JvmField var xXkrbnVGIFEHIG = "notAttached"
    @JvmField var yFLsxxJn = "gads:chrome_custom_tabs_browser_v2:enabled"
    @JvmField var zJDgu = "EVENT_TYPE_UNDEFINED"
    @JvmField var zuHjDjhwJdx = "dimensionConverter"
}
