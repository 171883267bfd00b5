/*
 * Read-only holder of a country's display name, image value and ping, assigned once in init.
 */
package cc.cool.core.data

class CountryModel(countryName: String, countryImage: Int, ping: Int)
{
    val countryName: String
    val countryImage: Int
    val ping: Int

    init {
        this.countryName = countryName
        this.countryImage = countryImage
        this.ping = ping
    }
}
