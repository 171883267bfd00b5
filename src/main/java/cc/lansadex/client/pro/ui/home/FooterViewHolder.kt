/*
 * Binds the drawer's footer row. Theme 1 gives it a white background, each of the three social
 * buttons gets a SocialLinkClickListener with type 0, 1 or 2, and the version label is filled with
 * fixed text.
 */
package cc.lansadex.client.pro.ui.home

import android.view.View
import android.widget.TextView
import cc.lansadex.client.pro.R

class FooterViewHolder(hda: BaseDrawerAdapter, root: View):
    DrawerViewHolder(hda, root)
{
    /**
     * The views are looked up once per holder and reused across binds.
     */
    private val whatsappButton: View = root.findViewById(R.id.drawer_whatsapp)
    private val telegramButton: View = root.findViewById(R.id.drawer_telegram)
    private val facebookButton: View = root.findViewById(R.id.drawer_facebook)
    private val versionText: TextView = root.findViewById(R.id.drawer_version)

    /**
     * Both arguments are ignored; the adapter always passes null here. New listeners are attached
     * on every bind.
     */
    override fun bind(item: DrawerItem?, i: Int) {
        with(adapter as ThemedDrawerAdapter){
            when(theme){
                // Only theme 1 replaces the background; any other theme keeps the one from the
                // layout.
                1 -> itemView.background = ac.getDrawable(R.color.twhite)
            }
        }
        whatsappButton.setOnClickListener(SocialLinkClickListener(adapter,0))
        telegramButton.setOnClickListener(SocialLinkClickListener(adapter,1))
        facebookButton.setOnClickListener(SocialLinkClickListener(adapter,2))
        // A literal string that is not read from the build.
        versionText.text = "v 1.0.197"
    }
}
