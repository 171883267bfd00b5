package auth

/** A stretch of text to style: [length] characters from [start]. */
class TextSpanRange(@JvmField val start: Int, @JvmField val length: Int)
