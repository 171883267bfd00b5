/*
 * Ad networks a config can name; parsing accepts only these two strings.
 */
package cc.lansadex.client.pro.ads

enum class AdProvider {
    Admob,
    Facebook
}
