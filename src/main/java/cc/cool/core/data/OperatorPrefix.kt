/*
 * Gives the first three characters of Device's SIM operator, or else of its network operator, when
 * that code is longer than three; otherwise an empty string.
 */
package cc.cool.core.data

internal val operator = {
    with(Device) {
        if (simOperator.length > 3)
            simOperator.substring(IntRange(0, 2))
        else if (networkOperator.length > 3)
            networkOperator.substring(IntRange(0, 2))
        else
            ""
    }
}
