// Stand-in for the Tapsell SDK's id generator (ir.tapsell.utils.common.IdGenerator), which is not among the SDK
// sources copied into src. Written from the callers in ir/tapsell: unique ids for requests and reports, and
// short random ids for tasks.
package ir.tapsell.utils.common

import java.security.SecureRandom
import java.util.UUID

object IdGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    fun generateId(): String = UUID.randomUUID().toString()

    fun generateCustomId(length: Int = 16): String =
        buildString { repeat(length) { append(CHARACTERS[random.nextInt(CHARACTERS.length)]) } }
}
