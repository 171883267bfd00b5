/*
 * Opens a social link from the drawer footer, with the link read from RemoteConfig at click time.
 * Type 0 uses the WhatsApp link and package, type 1 uses the Telegram ones, and every other type
 * uses Facebook. For Facebook, it first checks whether the short link resolves inside that
 * package. If it does not, it opens the plain link with no package.
 */
package cc.lansadex.client.pro.ui.home

import android.content.Intent
import android.net.Uri
import android.view.View
import cc.cool.core.data.RemoteConfig
import cc.cool.core.utils.openUriWithPackage

class SocialLinkClickListener(
    private val adapter: BaseDrawerAdapter,
    private val type: Int,
): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                adapter.activity.presenter!!.activity.openUriWithPackage(
                    Uri.parse(RemoteConfig.instance.linkWhatsapp),
                    "com.whatsapp"
                )
            }
            1 -> {
                adapter.activity.presenter!!.activity.openUriWithPackage(
                    Uri.parse(RemoteConfig.instance.linkTelegram),
                    "org.telegram.messenger"
                )
            }
            else -> {
                val presenter = adapter.activity.presenter!!
                val shortUri = Uri.parse(RemoteConfig.instance.shortLinkFacebook)
                val intent = Intent(Intent.ACTION_VIEW, shortUri)
                // Restricting the intent to this package makes resolveActivity look only inside
                // it.
                intent.setPackage("com.facebook.com")
                // Falls back to the plain link when no app handles the short link
                if (intent.resolveActivity(presenter.activity.packageManager) == null) {
                    presenter.activity.openUriWithPackage(
                        Uri.parse(RemoteConfig.instance.linkFacebook),
                        null
                    )
                } else {
                    presenter.activity.openUriWithPackage(
                        shortUri,
                        "com.facebook.com"
                    )
                }
            }
        }
    }
}
