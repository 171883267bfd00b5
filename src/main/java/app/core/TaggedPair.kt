package app.core

/** Two values kept together, with the tag of what they are (25: a public and a private key). */
class TaggedPair(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val tag: Int)
