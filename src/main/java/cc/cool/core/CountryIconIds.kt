package cc.cool.core

import cc.lansadex.client.pro.R

/** Drawable ids of the country and result screens, as the core code reads them. */
object CountryIconIds {
    @JvmField
    val bg_disconnected_body_green = R.drawable.bg_disconnected_body_green

    @JvmField
    val ic_country_automode = R.drawable.ic_country_automode
}
