/*
 * Holds a flat table of string constants in public static fields: lowercase key names, upper-case
 * codes, message prefixes and single punctuation fragments such as a newline or an open
 * parenthesis. No method here reads or builds them; the class only exposes them for direct static
 * access. The fields are not final, so any code can reassign one, and every reader then sees the
 * new value, because each field exists once per loaded class rather than per instance.
 */
package com.google.android.gms.dynamite.descriptors.com.google.firebase.auth.em;

public class DescriptorStrings {


    public static String activityKey = "activity";
    public static String assetNameKey = "assetName";
    public static String authSecurityErrorCode = "AUTH_SECURITY_ERROR";
    public static String browsableCategory = "android.intent.category.BROWSABLE";
    public static String cmfSuffix = ".cmf";
    /**
     * Holds two characters, a closing brace followed by a line feed, so appending it ends a block
     * and starts a new line.
     */
    public static String closeBraceNewline = "}\n";
    public static String configKey = "config";
    public static String dKey = "d";
    public static String dataKey = "data";
    public static String deeplinkFallbackUrlKey = "deeplink_fallback_url";
    /**
     * The literal is written with four backslashes; after Java escape processing the string holds
     * two backslash characters.
     */
    public static String doubleBackslash = "\\\\";
    public static String encodedValue = "MTcxMw==";
    public static String featureKey = "feature";
    public static String fontFeatureSettingsKey = "font_feature_settings";
    public static String freeTrialPeriodSkuKey = "sku.freeTrialPeriod";
    public static String gpsKey = "gps";
    public static String initializationErrorCode = "INITIALIZATION";
    public static String isEnabledKey = "is_enabled";
    public static String jsonKey = "json";
    public static String ltypeKey = "ltype";
    public static String multiImgEndpageKey = "endpage.multi_img";
    public static String mraidJsLoaderName = "MraidJsLoader";
    /**
     * Ends with a colon and a space, so a class name can be appended directly.
     */
    public static String moduleDescriptorLoadErrorMessage = "Failed to load module descriptor class: ";
    public static String nativeVideoOnlyKey = "nativeVideoOnly";
    public static String nativeVideoStartLogPrefix = "NativeVideoAdView Video at start: (";
    /**
     * Ends with a space after the colon, so the rejected number can follow it.
     */
    public static String negativeSizeLimitMessage = "Size limit cannot be negative: ";
    public static String newline = "\n";
    public static String noAnimationKey = "NO_ANIMATION";
    public static String noPrefixKey = "NO_PREFIX";
    public static String openParen = "(";
    public static String openResponseErrorMessage = "cannot make a new request because the previous response is still open: please call response.close()";
    public static String orchidKey = "orchid";
    public static String pagerKey = "pager";
    public static String prefetchAdUnitsKey = "mediation_prefetch_ad_units";
    public static String scriptDependenciesPrefix = "ScriptDependencies(javaHome=";
    public static String selfDiagnosticManualKey = "self_diagnostic_manual";
    public static String separatorKey = "separator";
    public static String spaceText = " ";
    public static String stringsKey = "strings";
    public static String surfaceTextureDestroyedLog = "onSurfaceTextureDestroyed()...";
    public static String symbolKey = "symbol";
    public static String thisPlaceholder = "<this>";
    public static String toBuilderCall = "this.toBuilder()";
    public static String toPremiumContentBinding = "binding.toPremiumContent";
    public static String treeSetName = "TreeSet";
    public static String twoText = "2";
    public static String variablesKey = "variables";
    public static String zzeKey = "zze";


    /**
     * Has no body; all fields are static, so an instance adds no state and is not needed to read
     * them.
     */
    public DescriptorStrings() {
    }
}
