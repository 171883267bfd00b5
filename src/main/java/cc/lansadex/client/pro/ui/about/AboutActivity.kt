package cc.lansadex.client.pro.ui.about

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.viewbinding.VariantBinding
import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppStyleManager
import cc.cool.core.utils.setImmersive
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.widgets.MyDividerItemDecoration
import ui.about.adapter.AboutClickListener
import ui.about.adapter.FeedBacksAdapter

/**
 * This extends AppCompatActivity, not BaseActivity, so it is not a style or session listener and
 * does not forward pause or resume to IronSource.
 */
class AboutActivity : AppCompatActivity() {

    lateinit var binding: VariantBinding
    val menuItems = arrayOf(R.string.drawer_feedback, R.string.privacy_policy)

    companion object {
        val LIST_CONFIG = CoolProHelper(15)

        /** Opens the about page from the drawer. */
        fun start(activity: AppCompatActivity) = LIST_CONFIG.openPage(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersive()
        val view: View = layoutInflater.inflate(R.layout.activity_about, null, false)
        // missingId is set before each lookup, so the exception names the first required view that
        // was absent.
        var missingId = R.id.about_toolbar
        val toolbarView = ViewBindings.findChildViewById<Toolbar>(view, R.id.about_toolbar)
        if (toolbarView != null) {
            val rootLayout = view as LinearLayout
            missingId = R.id.listview
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listview)
            if (listView != null) {
                missingId = R.id.version
                val versionView = ViewBindings.findChildViewById<TextView>(view, R.id.version)
                if (versionView != null) {
                    // The root layout fills two slots; it is read back as slotD to receive the
                    // background, while slotE is the toolbar, slotC the version text and slotF the
                    // list.
                    binding = VariantBinding(rootLayout, toolbarView, rootLayout, listView, versionView)
                    setContentView(binding.getRootLayout())
                    val aboutToolbar = binding.slotE as Toolbar
                    aboutToolbar.setNavigationOnClickListener(AboutClickListener(this, 0))
                    (binding.slotC as TextView).text = "V1.0.197"
                    // The background is chosen once at creation; a later VIP change is not applied
                    // here.
                    if (AppStyleManager.isVip()) {
                        (binding.slotD as LinearLayout).background = getDrawable(R.drawable.bg_main_vip)
                    } else {
                        (binding.slotD as LinearLayout).background = getDrawable(R.drawable.bg_main_sub_green)
                    }
                    (binding.slotF as RecyclerView).layoutManager = LinearLayoutManager(this@AboutActivity)
                    (binding.slotF as RecyclerView).addItemDecoration(MyDividerItemDecoration(this@AboutActivity, LinearLayoutManager.VERTICAL).apply {
                        setDrawable(resources.getDrawable(R.drawable.bg_locations))
                    })
                    (binding.slotF as RecyclerView).adapter = FeedBacksAdapter(this@AboutActivity, 0)
                    // Returning here skips the throw, which is reached only when a lookup failed.
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
