package speed

/** A listener bound to one mode, with a use count and four carried values. */
class ModeSpeedListener : SpeedListener() {
    var count = 0
    var mode = 0
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
}
