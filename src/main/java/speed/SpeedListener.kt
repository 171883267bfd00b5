package speed

/** A listener that a SpeedListenerTransformer may replace. */
open class SpeedListener
