package cc.cool.core.data

/**
 * Sign-in provider of the current account; stored by its name in LocalConfig.
 */
enum class LoginChannel {
    Google,
    Facebook,
    Email,
    Apple,
    Unknown
}
