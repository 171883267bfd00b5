package listener

/** Told when a shown full-screen ad is closed. */
interface CloseListener {
    fun closeAndNotify()
}
