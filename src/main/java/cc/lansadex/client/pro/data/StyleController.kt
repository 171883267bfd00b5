/*
 * Maps the shared style name to layout, image and color resource ids for screens, list items and
 * dialogs. Every getter reads style at call time, so setting it only changes resources fetched
 * afterwards, and screens already inflated keep the old look. "green" and "dark" select their own
 * variants, and any other value falls back to the dark ones.
 */
package cc.lansadex.client.pro.data

import cc.lansadex.client.pro.R

abstract class StyleController {
    companion object {
        /**
         * Global and mutable across the app; it starts as green, and values other than green or
         * dark are not rejected but act as dark.
         */
        var style: String = "green"

        /**
         * For example, style "blue" returns R.layout.activity_home_dark through the else branch.
         */
        fun getHomeContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_home_green
                "dark" -> R.layout.activity_home_dark
                else -> R.layout.activity_home_dark
            }
        }

        fun getSplashContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_splash_green
                "dark" -> R.layout.activity_splash_dark
                else -> R.layout.activity_splash_dark
            }
        }

        /**
         * Web screen layout, chosen the same way; a style change applies only to later calls.
         */
        fun getWebContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_web_green
                "dark" -> R.layout.activity_web_dark
                else -> R.layout.activity_web_dark
            }
        }

        fun getLocationsContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_locations_green
                "dark" -> R.layout.activity_locations_dark
                else -> R.layout.activity_locations_dark
            }
        }

        fun getLocationItemRes(): Int {
            return when (style) {
                "green" -> R.layout.view_item_server_mode_green
                "dark" -> R.layout.view_item_server_mode_dark
                else -> R.layout.view_item_server_mode_dark
            }
        }

        /**
         * Header row layout for the locations list, chosen alongside getLocationItemRes so rows
         * and headers share one style.
         */
        fun getLocationItemHeadRes(): Int {
            return when (style) {
                "green" -> R.layout.view_item_server_head_mode_green
                "dark" -> R.layout.view_item_server_head_mode_dark
                else -> R.layout.view_item_server_head_mode_dark
            }
        }

        fun getDisconnectContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_disconnect_green
                "dark" -> R.layout.activity_disconnect_dark
                else -> R.layout.activity_disconnect_dark
            }
        }

        fun getConnectContentRes(): Int {
            return when (style) {
                "green" -> R.layout.activity_connected_green
                "dark" -> R.layout.activity_connected_dark
                else -> R.layout.activity_connected_dark
            }
        }

        /**
         * Returns the dialog_renewed layouts for each style.
         */
        fun getDialogConnectedContentRes(): Int {
            return when (style) {
                "green" -> R.layout.dialog_renewed_green
                "dark" -> R.layout.dialog_renewed_dark
                else -> R.layout.dialog_renewed_dark
            }
        }

        fun getDialogTimeUpContentRes(): Int {
            return when (style) {
                "green" -> R.layout.dialog_time_up_green
                "dark" -> R.layout.dialog_time_up_dark
                else -> R.layout.dialog_time_up_dark
            }
        }

        fun getDialogRegionDisableContentRes(): Int {
            return when (style) {
                "green" -> R.layout.dialog_region_disable_green
                "dark" -> R.layout.dialog_region_disable_dark
                else -> R.layout.dialog_region_disable_dark
            }
        }

        /**
         * Update dialog layout, following the same green, dark, else-dark choice.
         */
        fun getDialogUpdateContentRes(): Int {
            return when (style) {
                "green" -> R.layout.dialog_update_green
                "dark" -> R.layout.dialog_update_dark
                else -> R.layout.dialog_update_dark
            }
        }

        /**
         * Only the green style has its own outer image; dark and any other value share
         * main_connect_outer_bg.
         */
        fun getConnectStateOuter(): Int {
            return when (style) {
                "green" -> R.mipmap.main_connect_outer_bg_green
                "dark" -> R.mipmap.main_connect_outer_bg
                else -> R.mipmap.main_connect_outer_bg
            }
        }

        /**
         * Both named styles and the fallback return the same image, so style has no effect here;
         * the same holds for the two WIFI getters below.
         */
        fun getConnectStateInnerUnConnected(): Int {
            return when (style) {
                "green", "dark" -> R.mipmap.main_connect_inner_connected_bg
                else -> R.mipmap.main_connect_inner_connected_bg
            }
        }

        fun getConnectStateInnerUnConnectedWIFI(): Int {
            return when (style) {
                "green", "dark" -> R.mipmap.main_connect_inner_unconnected_wifi
                else -> R.mipmap.main_connect_inner_unconnected_wifi
            }
        }

        fun getConnectStateInnerConnectedWIFI(): Int {
            return when (style) {
                "green", "dark" -> R.mipmap.main_connect_inner_connected_wifi
                else -> R.mipmap.main_connect_inner_connected_wifi
            }
        }

        /**
         * The value is a color resource id, not an ARGB color, and must be resolved against
         * resources before use; the same holds for the secondary color below.
         */
        fun getHomeCountDownTextColor(): Int {
            return when (style) {
                "green" -> R.color.home_count_down_text_green
                "dark" -> R.color.home_count_down_text_dark
                else -> R.color.home_count_down_text_dark
            }
        }

        fun getHomeCountDownSecondaryTextColor(): Int {
            return when (style) {
                "green" -> R.color.home_count_down_text_secondary_green
                "dark" -> R.color.home_count_down_text_secondary_dark
                else -> R.color.home_count_down_text_secondary_dark
            }
        }

    }
}
