/*
 * Gson type token for parsing JSON into a Map of String to String.
 */
package com.android.afmxpub.repository;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
    public MapTypeToken() {
    }
}
