package speed

/** Gives the listener to use in place of [listener]. */
interface SpeedListenerTransformer {
    fun transform(listener: SpeedListener): SpeedListener
}
