package org.bouncycastle.jcajce.util

import cc.evrofen.agent.JsonCallback
import cc.evrofen.agent.VpnService
import org.json.JSONObject
import templatestyles.TemplateStyles

/**
 * Holder of one value b. Built from a kind alone, b is the default native template styles for
 * kind 4 and an empty list of header names and values otherwise; built with a value, b is that
 * value. As the reply callback of ControlClient's speed-limit request (kind 1) it logs a failed
 * request; a successful reply carries nothing to act on.
 */
class a_2 : JsonCallback {
    @JvmField
    var b: Any?

    constructor(kind: Int) {
        this.b = if (kind == 4) TemplateStyles() else ArrayList<String?>()
    }

    constructor(value: Any?, kind: Int) {
        this.b = value
    }

    override fun onResult2(json: JSONObject?, message: String?) {
        if (message != null) {
            VpnService.Log.e("speed-limit: " + message)
        }
    }
}
