/*
 * Value type for a proxy host and port, whose equality, hashing and text form all use both fields.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ProxyData(val host:String,val port:Int){

    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true

        if(other !is ProxyData)
            return false

        if(this.host != other.host)
            return false

        if(this.port != other.port)
            return false

        return true
    }

    /**
     * The host hash is multiplied by 31 and the port is added, so ports 80 and 81 on the same host
     * give hashes one apart.
     */
    override fun hashCode(): Int {
        var hashCode = host.hashCode() * 31
        hashCode += port
        return hashCode
    }

    override fun toString(): String {
        return "$host:$port"
    }

}
