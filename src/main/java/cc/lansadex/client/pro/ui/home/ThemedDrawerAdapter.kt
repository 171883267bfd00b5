/*
 * Chooses the entry row layout from `theme`: 1 gives the white layout and any other value gives
 * the dark one, while the base adapter separately picks the holder type by whether theme is 0.
 */
package cc.lansadex.client.pro.ui.home

import cc.lansadex.client.pro.R

class ThemedDrawerAdapter(val ac: HomeActivity, val theme: Int): BaseDrawerAdapter(
    ac, when(theme){
        1 -> R.layout.item_drawer_white
        else -> R.layout.item_drawer_dark
    }
)
