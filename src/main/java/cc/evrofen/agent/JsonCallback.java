/*
 * Receives a JSON object and a message string, and may throw JSONException while handling them.
 */
package cc.evrofen.agent;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onResult2(JSONObject json, String message) throws JSONException;
}
