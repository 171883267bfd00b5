/*
 * Rejects a null JSON object up front, then reuses the generic parse-or-null fallback from Parser.
 */
package com.yandex.metrica.core.api;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonParser$DefaultImpls {
    public static Object parseOrNull(JsonParser parser, JSONObject rawData) {
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        return Parser$DefaultImpls.parseOrNull(parser, rawData);
    }
}
