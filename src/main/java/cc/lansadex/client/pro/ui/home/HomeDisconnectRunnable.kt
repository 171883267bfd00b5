/*
 * Runs one home-screen step for a country. Kind 0 passes the country to the node location view.
 * Any other kind opens the Disconnect screen with the country's image, name and ping as extras.
 * Activity and model are held from construction until run().
 */
package cc.lansadex.client.pro.ui.home

import android.content.Intent
import cc.cool.core.data.CountryInfo
import cc.lansadex.client.pro.ui.connect.result.disconnect.Disconnect
import cc.lansadex.client.pro.widgets.NodeLocationView

class HomeDisconnectRunnable : Runnable {
    private var kind: Int
    private var activity: HomeActivity
    private var model: CountryInfo

    constructor(activity: HomeActivity, model: CountryInfo, kind: Int) {
        this.kind = kind
        this.activity = activity
        this.model = model
    }

    override fun run() {
        when (kind) {
            0 -> (activity.binding.nodeLocation as NodeLocationView).onCountryChanged(model)
            else -> {
                val intent = Intent(activity, Disconnect::class.java)
                intent.putExtra("icon", model.countryImage)
                intent.putExtra("country", model.countryName)
                intent.putExtra("ping", model.ping)
                activity.startActivity(intent)
            }
        }
    }
}
