package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of the home drawer header: avatar, account label, VIP badge and the menu list. */
class DrawerHeaderBinding(
    private val rootView: View,
    @JvmField val avatarImage: ImageView,
    @JvmField val accountText: TextView,
    @JvmField val vipIcon: ImageView,
    @JvmField val menuList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
