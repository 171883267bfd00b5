/*
 * Turns a parser's thrown error into a null result by routing the call through a Kotlin Result.
 */
package com.yandex.metrica.core.api;

import kotlin.Result;
import kotlin.ResultKt;

public final class Parser$DefaultImpls {
    // Returns the parsed value, or null if parsing threw.
    public static Object parseOrNull(Parser parser, Object data) {
        Object result;
        try {
            result = Result.constructor_impl(parser.parse(data));
        } catch (Throwable throwable) {
            result = Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        // On success the Result object is the parsed value itself, so it is returned unchanged.
        boolean failed = Result.isFailure_impl(result);
        return failed ? null : result;
    }
}
