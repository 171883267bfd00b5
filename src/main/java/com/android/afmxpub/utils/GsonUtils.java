/*
 * Holds two shared Gson instances, one that writes null fields and one that omits them, and routes
 * parsing and serialization through them. Nulls are included by default. Parsing from a String
 * swallows failures and returns null, while parsing from a Reader lets exceptions reach the
 * caller.
 */
package com.android.afmxpub.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public final class GsonUtils {
    private static final Gson GSON = createGson(true);
    /**
     * For an object whose field name is null, GSON writes {"name":null} and this instance writes
     * {}.
     */
    private static final Gson GSON_NO_NULLS = createGson(false);

    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /**
     * No try/catch here: malformed input throws to the caller, unlike the String overloads.
     */
    public static <T> T fromJson(Reader reader, Class<T> tClass) {
        return GSON.fromJson(reader, tClass);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        try {
            return GSON.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    /**
     * Takes generic target types such as the one from MapTypeToken; a parse error returns null.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    public static Gson getGson() {
        return getGson(true);
    }

    public static Gson getGson(boolean serializeNulls) {
        return serializeNulls ? GSON : GSON_NO_NULLS;
    }

    public static String toJson(Object src) {
        return toJson(src, true);
    }

    public static String toJson(Object src, boolean serializeNulls) {
        return (serializeNulls ? GSON : GSON_NO_NULLS).toJson(src);
    }

}
