/*
 * Revenue precision levels, each carrying an integer code from 0 to 3.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {
    UNKNOWN(0), ESTIMATED(1), PUBLISHER_PROVIDED(2), PRECISE(3);
    companion object {
        @Throws(TapsellException::class)
        fun fromInt(value: Int): RevenuePrecisionType {
            for (type in values()) {
                if (type.value == value) return type
            }
            throw TapsellException("Invalid value was received for revenue precision type integer: $value")
        }
    }
}
