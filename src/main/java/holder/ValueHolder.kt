/*
 * A mutable key, label and Request2 value; requireValue throws KotlinNullPointerException while
 * value is null.
 */
package holder

import request.Request2

class ValueHolder {

    var key: String? = null
    var label: String? = null
    var value: Request2<String, Any?>? = null

    fun requireValue(): Request2<String, Any?> {
        return value ?: throw KotlinNullPointerException()
    }

}
