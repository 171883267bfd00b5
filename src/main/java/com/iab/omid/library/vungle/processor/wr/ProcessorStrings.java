/*
 * Groups string constants in public static fields: key names, a MIME type, a colour code, a file
 * URI scheme, format templates and message texts. The class has no methods and no state beyond
 * these values, which are read directly through the class. The fields are not final, so a
 * reassignment anywhere changes the value seen by every reader.
 */
package com.iab.omid.library.vungle.processor.wr;

public class ProcessorStrings {


    public static String adRequestTimeoutMessage = "Ad request is timeout due to bad network.";
    public static String adViewKey = "adView";
    public static String appIdKey = "appId";
    public static String cacheAdSourceKey = "cache_ad_source";
    public static String changesKey = "changes";
    /**
     * Holds the same comma as listSeparator, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String commaSeparator = ",";
    public static String contextKey = "context";
    public static String curveFitKey = "curveFit";
    public static String customTabsSessionIdExtra = "android.support.customtabs.extra.SESSION_ID";
    public static String designComponentBinderPrefix = ", designComponentBinder=";
    public static String displayCutoutKey = "display_cutout";
    public static String eac3JocMimeType = "audio/eac3-joc";
    public static String emojiFontProviderMissing = "EmojiCompat font provider not available on this device.";
    public static String eventPrefix = "This event ";
    public static String getProgressBarSignature = "getProgressBar()Landroid/widget/ProgressBar;";
    public static String impressionConfigKey = "impressionConfig";
    public static String instanceFieldName = "INSTANCE";
    public static String jobIncompleteMessage = "This job has not completed yet";
    public static String jsonTypeKey = "json";
    public static String listSeparator = ",";
    public static String lowerCaseCall = ".lowerCase()";
    public static String lessThanZeroSuffix = " is less than zero.";
    public static String m2pExtension = ".m2p";
    public static String noBuilderMessage = "No builder class found for message type ";
    public static String protocolKey = "protocol";
    public static String scte35TimeSignalPrefix = "SCTE-35 TimeSignalCommand { ptsTime=";
    /**
     * Has two %s placeholders for String.format, filled in order with the class being checked and
     * the expected superclass; passing fewer arguments throws MissingFormatArgumentException.
     */
    public static String subclassCheckMessage = "%s isn't a subclass of %s";
    public static String tagIdKey = "tagId";
    /**
     * In #AARRGGBB form, alpha 0xB2 is 178 of 255, about 70% opaque, over full white.
     */
    public static String translucentWhiteColor = "#B2FFFFFF";
    public static String transitionChangeKey = "transition_change";
    public static String trafficCheckMinsKey = "trafficCheckMins";
    public static String fileUriPrefix = "file://";
    public static String updatingProxiesLog = "Updating proxies: (BatteryNotLowProxy (";
    public static String verificationParamsEmptyMessage = "VerificationParameters is null or empty";
    public static String zeroStepMessage = "Step must be non-zero.";
    public static String descriptorKey = "descriptor";
}
