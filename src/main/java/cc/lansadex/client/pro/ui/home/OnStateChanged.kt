package cc.lansadex.client.pro.ui.home

import com.github.shadowsocks.bg.BaseService

/**
 * onCountryChanged has an empty default, so implementers must supply only the first two callbacks.
 */
interface OnStateChanged {
    /**
     * UI Tasks to run when BaseService's state has changed.
     */
    fun onFabStateChanged(fabState: BaseService.State)

    /**
     * UI Tasks to run when the countdown has changed.
     */

    fun onCountDown(remainSeconds: Long, style: CountDownLayoutStyle)

    /**
     * UI Tasks to run when a new country has been selected
     */

    fun onCountryChanged(countryName: String?, resBg: Int?, resFlag: Int?){}
}
