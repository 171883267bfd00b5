/*
 * Lists protocol names, built once on first access as a mutable list.
 */
package cc.cool.core.data

internal val supportProtocolStrings: ArrayList<String> by lazy {
    ArrayList<String>().apply {
        add("ss")
        add("wg")
        add("vless")
        add("vless-r")
    }
}
