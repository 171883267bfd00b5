/*
 * Collects string literals used elsewhere as log prefixes, map and JSON keys, error messages,
 * format patterns and separators, all exposed as public static fields read through the class name
 * with no instance or method needed.
 */
package com.quarilin.ads.base.model.reward.constants;

/**
 * None of the fields is final, so none is a compile-time constant: readers fetch the current value
 * at run time, and an assignment from any code changes what every later reader sees.
 */
public class RewardStrings {
    public static String connectionLogPrefix = ">> CONNECTION ";
    public static String indent = "    ";
    public static String getOobConfirmationCodePath = "/getOobConfirmationCode";
    public static String widthKey = "width";
    public static String jsonKey = "json";
    public static String reauthenticateMethodName = "reauthenticateWithEmailPasswordWithData";
    public static String nextPageAlpha = "next_page_alpha";
    public static String checkFailedMessage = "Check failed.";
    public static String decodePlaceholder = "decode(...)";
    public static String conflatedCapacityError = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
    public static String aesCtrHmacAeadKeyType = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    public static String sourceUnitKey = "sourceUnit";
    /**
     * Ends with a colon and space so the skipped line can be appended directly after it.
     */
    public static String dialogueColumnSkipMessage = "Skipping dialogue line with fewer columns than format: ";
    public static String doubleEquals = "==";
    public static String socialAdInfoKey = "socialAdInfo";
    public static String sidKey = "sid";
    public static String atSign = "@";
    public static String videoPlayPageMultiImage = "video_play_page.multi_img";
    public static String workSpecName = "WorkSpec";
    public static String wifiScannerName = "WifiScanner";
    public static String thisReceiverName = "<this>";
    public static String latencyKey = "latency";
    public static String minusOne = "-1";
    public static String imageUrlKey = "image_url";
    public static String equalsSign = "=";
    /**
     * With String.format the first placeholder takes a string and the second an integer, so
     * "items" and 2 give "items[2]".
     */
    public static String indexedFormat = "%s[%d]";
    public static String horizontalOrientation = "HORIZONTAL";
    public static String valueTransformKey = "valueTransform";
    public static String onRestartCallback = "onRestart";
    public static String extensionPositionParserName = "extensionPositionParser";
    public static String uriKey = "uri";
    public static String trueString = "true";
    public static String comma = ",";
    /**
     * Ends with a space so the offending radix can be appended, e.g. 40 gives "...but was 40".
     */
    public static String radixRangeError = "radix must be between MIN_RADIX and MAX_RADIX but was ";
    public static String setterParamName = "<set-?>";
    public static String ellipsis = "...";
    /**
     * The question mark is a positional placeholder in an SQL-style selection, filled from a
     * separate argument.
     */
    public static String typeQueryClause = "type=?";
    public static String contextKey = "context";
    public static String zoneIdKey = "zoneId";
    public static String displayMetricsError = "getting display metrics";
    public static String adtuneContainerCreatorName = "adtuneContainerCreator";
    public static String etSuffix = "_et";
    public static String clazzKey = "clazz";
    public static String requiredFieldMessage = "Required field";
    public static String cea708MimeType = "application/cea-708";
    /**
     * A fragment that starts with a comma and ends at the equals sign, so appending 5 after an
     * earlier field reads ", value=5".
     */
    public static String valueSeparator = ", value=";
    public static String postfixKey = "postfix";
    public static String commaSeparator = ", ";
    public static String screenReportingDisabledError = "setCurrentScreen cannot be called while screen reporting is disabled.";
}
