package callback

/** Told when the active gift query has stored a new gift (k_2.h). */
fun interface GiftQueryCallback {
    fun invoke()
}
