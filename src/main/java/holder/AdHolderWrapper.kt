package holder

/** Keeps the holder of the ad a loader currently has. */
class AdHolderWrapper<T>(@JvmField val holder: T)
