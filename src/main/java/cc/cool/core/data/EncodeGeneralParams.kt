/*
 * Wraps the encrypted string form of BusinessCenter.generalParams in a new JSON object under the
 * generalParams key.
 */
package cc.cool.core.data

import cc.evrofen.sdk.Crypto
import org.json.JSONObject

/**
 * 加密 generalParams 参数
 */
internal object EncodeGeneralParams : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().put("generalParams", Crypto.encrypt(BusinessCenter.generalParams.toString()))
    }
}
