package cc.lansadex.client.pro

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import cc.lansadex.client.pro.services.MessagingService
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader

/**
 * Starts the app for a person under Robolectric: the launcher activity of the manifest (or -Dapp.activity, as
 * `am start` would), with the App class of the manifest. Prints each screen that shows, then runs -Dapp.commands
 * (separated by ;) or reads commands from stdin until quit:
 *   mvn -q test-compile exec:exec@run-app
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Request.method(AppSession::class.java, "run"))
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppSession {
    private val stack get() = DeviceHost.screens
    private lateinit var app: Context

    @Test
    fun run() {
        app = ApplicationProvider.getApplicationContext()
        // A phone with a SIM: the app then takes the country from the operator instead of asking an IP service.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperator("310260")
            setNetworkOperator("310260")
            setSimCountryIso("us")
            setNetworkCountryIso("us")
        }
        val named = System.getProperty("app.activity").orEmpty()
        val launch = if (named.isNotBlank()) {
            Intent().setClassName(app, if (named.startsWith(".")) app.packageName + named else named)
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no MAIN/LAUNCHER activity in the manifest")
        }
        // -Dapp.extras="time=1700000000000;name=text": extras of the start intent, as am start --el / --es give
        System.getProperty("app.extras").orEmpty().split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toLongOrNull()?.let { n -> launch.putExtra(key, n) } ?: launch.putExtra(key, value)
        }
        println("application: ${app.javaClass.name}, activity: ${launch.component!!.className}")
        DeviceHost.install(app as Application)
        // a phone has other apps installed (split tunnelling lists them)
        listOf("com.android.chrome" to "Chrome", "com.google.android.youtube" to "YouTube",
            "org.telegram.messenger" to "Telegram", "com.whatsapp" to "WhatsApp").forEach { (pkg, label) -> DeviceHost.installApp(pkg, label) }
        open(launch)
        if (!follow()) return
        val scripted = System.getProperty("app.commands").orEmpty()
        val lines = if (scripted.isNotBlank()) scripted.split(';').iterator() else null
        val input = BufferedReader(InputStreamReader(System.`in`))
        while (true) {
            print("> "); System.out.flush()
            val line = (if (lines != null) (if (lines.hasNext()) lines.next().also { println(it) } else null) else input.readLine()) ?: break
            val cmd = line.trim().substringBefore(' ')
            val rest = line.trim().substringAfter(' ', "").trim()
            val act = stack.last().get()
            when (cmd) {
                "", "show" -> {}
                "click" -> find(act, rest)?.let { tap(it) } ?: println("no view '$rest' shown")
                "type" -> (find(act, rest.substringBefore(' ')) as? EditText)?.setText(rest.substringAfter(' ', "")) ?: println("no EditText")
                "back" -> {
                    DeviceHost.back()
                    // what the key set moving (a drawer sliding shut) moves on as frames are drawn
                    repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); frame() }
                }
                "start" -> {
                    // as `am start` on a running app: the screen opens over the shown one
                    if (rest.isEmpty()) { println("start <.activity>"); continue }
                    open(Intent().setClassName(app, if (rest.startsWith(".")) app.packageName + rest else rest))
                }
                "wait" -> {
                    // lets the app's background work (network, pings, the VPN service) run for that many seconds
                    val end = System.currentTimeMillis() + 1000L * (rest.toIntOrNull() ?: 3)
                    while (System.currentTimeMillis() < end) {
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                        DeviceHost.pump(app as Application)
                        frame()
                        Thread.sleep(50)
                    }
                }
                "shot" -> { shot(rest.ifEmpty { "target/screen.png" }); continue }
                "rate" -> {
                    // as a finger on the star bar: the bar takes the rating and tells its listener the user chose it
                    val bar = find(act, rest.substringBefore(' ')) as? RatingBar
                    val stars = rest.substringAfter(' ', "").toFloatOrNull()
                    if (bar == null || stars == null) { println("rate <id-name> <stars>"); continue }
                    bar.rating = stars
                    bar.onRatingBarChangeListener?.onRatingChanged(bar, bar.rating, true)
                }
                "push" -> {
                    // a message as FCM delivers it to the app's messaging service: data keys and values
                    val push = Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, MessagingService::class.java)
                    rest.split(' ').filter { '=' in it }.forEach { push.putExtra(it.substringBefore('='), it.substringAfter('=')) }
                    println("(push message to MessagingService: ${rest.split(' ').filter { '=' in it }})")
                    app.startService(push)
                }
                "notifications" -> { notifications().forEachIndexed { i, n -> printNotification(i + 1, n) }; continue }
                "notification" -> {
                    // as the status bar: a tap on the notification, or on its action of that title
                    val n = notifications().getOrNull((rest.substringBefore(' ').toIntOrNull() ?: 0) - 1)
                    val title = rest.substringAfter(' ', "")
                    val intent = if (title.isEmpty()) n?.contentIntent else n?.let { actions(it) }?.firstOrNull { it.title.toString().equals(title, true) }?.actionIntent
                    if (intent == null) { println("no such notification or action"); continue }
                    intent.send()
                }
                "quit", "exit" -> return
                else -> { println("commands: show | click <id-name|text> | type <id-name> <text> | back | start <.activity> | wait [seconds] | shot [file.png] | " +
                    "rate <id-name> <stars> | push key=value ... | notifications | notification <n> [action] | quit"); continue }
            }
            if (!follow()) return
        }
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("(opens ${cls.simpleName})")
        DeviceHost.open(intent)
    }

    /** Runs what is posted, opens the activities that were started, drops finished ones; false once none is left. */
    private fun pumpOnce() {
        shadowOf(Looper.getMainLooper()).idle()
        DeviceHost.pump(app as Application)
        frame()
    }

    private var display: Bitmap? = null

    /** A frame of the display: what moves as frames are drawn (the drawer sliding open) moves on. */
    private fun frame(): Bitmap? {
        val root = stack.lastOrNull()?.get()?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 } ?: return null
        val bmp = display?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { display = it }
        root.draw(Canvas(bmp))
        // the dialog's window over the screen, where its gravity lays it (the middle if it gives none), what it dims dimmed
        dialog()?.window?.takeIf { it.decorView.width > 0 && it.decorView.height > 0 }?.let { w ->
            val canvas = Canvas(bmp)
            val lp = w.attributes
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect()
            Gravity.apply(lp.gravity.takeIf { it != Gravity.NO_GRAVITY } ?: Gravity.CENTER, w.decorView.width, w.decorView.height,
                Rect(0, 0, bmp.width, bmp.height), lp.x, lp.y, at)
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.decorView.draw(canvas)
        }
        return bmp
    }

    private fun follow(): Boolean {
        while (true) {
            pumpOnce()
            val next = shadowOf(app as Application).nextStartedActivity ?: break
            if (next.component != null) open(next)
            // an intent for another app (share sheet, browser, store): printed, as no screen of this app opens
            else println("(intent for another app: action=${next.action}, data=${next.dataString}, type=${next.type}" +
                (if (next.action == Intent.ACTION_CHOOSER) ", choosing for ${next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { "action=${it.action}, type=${it.type}" }}" else "") + ")")
        }
        // a screen that closes hands its result to the one that started it for a result, which is resumed
        DeviceHost.closeFinished()
        DeviceHost.lastBuilder?.takeIf { it !== shownBuilder }?.let {
            shownBuilder = it
            println("(VPN established: addresses ${it.addresses}, allowed apps ${it.allowedApps}, disallowed apps ${it.disallowedApps})")
        }
        if (stack.isEmpty()) { println("(app finished)"); return false }
        show()
        return true
    }

    private var shownBuilder: ShadowVpnBuilder? = null

    private fun show() {
        val act = stack.last().get()
        println("=== ${act.javaClass.simpleName}  title='${act.title}'")
        dump(act.window.decorView, 0)
        dialog()?.let { println("=== dialog ${it.javaClass.simpleName}"); dump(it.window!!.decorView, 1) }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { if (it != lastToast) println("(toast \"$it\")"); lastToast = it }
    }

    private var lastToast: String? = null

    /** The app's notifications on the status bar (newest first). */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The actions of a notification: its buttons and those it gives only to other devices (the stop action from Android 7). */
    private fun actions(n: Notification): List<NotificationCompat.Action> =
        (0 until NotificationCompat.getActionCount(n)).mapNotNull { NotificationCompat.getAction(n, it) } + NotificationCompat.getInvisibleActions(n)

    private fun printNotification(index: Int, n: Notification) {
        val extras = n.extras
        println("notification $index: \"${extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""}\" \"${extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}\"" +
            actions(n).joinToString("") { " [action \"${it.title}\"]" })
    }

    /** The dialog on screen, if any (its views come first for click and type). */
    private fun dialog(): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()
        val described = v.contentDescription?.takeIf { text.isNullOrEmpty() && it.isNotEmpty() }
        if (id != null || !text.isNullOrEmpty() || v.isClickable) {
            println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                (text?.let { " \"$it\"" } ?: "") + (described?.let { " ($it)" } ?: "") + (if (v.isClickable) " [clickable]" else "") +
                (if (v is Checkable && v.isChecked) " [checked]" else ""))
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /**
     * Clicks as a finger would: the view, or its nearest clickable parent; a row of a list view is clicked
     * through the list (item click), as its own touch handling does.
     */
    private fun tap(view: View) {
        var v: View = view
        while (true) {
            val parent = v.parent
            if (parent is android.widget.AdapterView<*> && !v.isClickable) {
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position))
                return
            }
            if (v.isClickable || parent !is View) break
            v = parent
        }
        v.performClick()
    }

    private fun find(act: Activity, key: String): View? {
        if (key.isEmpty()) return null
        val id = act.resources.getIdentifier(key, "id", act.packageName)
        // <id-name> <text>: the view of that id in the row showing that text (the check box beside an app's name)
        val rowId = act.resources.getIdentifier(key.substringBefore(' '), "id", act.packageName)
        if (' ' in key && rowId != 0) return find(act, key.substringAfter(' ').trim())?.let { text ->
            generateSequence(text) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<View>(rowId) }
        }
        // a finger reaches only what is shown
        if (id != 0) dialog()?.findViewById<View>(id)?.takeIf { it.isShown && onScreen(it) != null }?.let { return it }
        if (id != 0) act.findViewById<View>(id)?.takeIf { it.isShown && onScreen(it) != null }?.let { return it }
        // a text first, then a description (a row's title before an icon described alike)
        fun walk(v: View, byText: Boolean): Sequence<View> = sequence {
            if (v.visibility != View.VISIBLE) return@sequence
            if (byText && v is TextView && v.text.toString().equals(key, ignoreCase = true)) yield(v)
            if (!byText && v.contentDescription?.toString().equals(key, ignoreCase = true)) yield(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(walk(v.getChildAt(i), byText))
        }
        val root = dialog()?.window?.decorView ?: act.window.decorView
        return (walk(root, true) + walk(root, false)).firstOrNull { reachable(root, it) }
    }

    /**
     * The part of [v] on the screen, in window coordinates: inside the display and its parents' shown area (a page
     * of a banner that is not showing has none); one out of sight in a scrolling view is scrolled to first.
     */
    private fun onScreen(v: View): Rect? {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        val shown = Rect()
        if (v.width > 0 && v.height > 0) return shown.takeIf { v.getGlobalVisibleRect(it) }
        // one with no size (an image without art, a button its dialog squeezed) is reached at its place on the display
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + 1, at[1] + 1).takeIf { at[0] in 0..v.rootView.width && at[1] in 0..v.rootView.height }
    }

    /**
     * Whether a finger reaches [v]: it is on the screen, no open drawer lies over it (a drawer layout takes the taps
     * beside its open drawer), and at the middle of its shown part no view is drawn over it.
     */
    private fun reachable(root: View, v: View): Boolean {
        val chain = generateSequence(v) { it.parent as? View }.toList()
        for ((child, drawers) in chain.zipWithNext()) {
            if (drawers is DrawerLayout && (drawers.isDrawerOpen(GravityCompat.START) || drawers.isDrawerOpen(GravityCompat.END)) &&
                (child.layoutParams as DrawerLayout.LayoutParams).gravity == Gravity.NO_GRAVITY) return false
        }
        val shown = onScreen(v) ?: return false
        val x = shown.centerX()
        val y = shown.centerY()
        var hit = root
        while (hit is ViewGroup) {
            // children drawn later lie over those drawn before
            hit = (hit.childCount - 1 downTo 0).map(hit::getChildAt).firstOrNull { child ->
                val corner = IntArray(2).also { child.getLocationInWindow(it) }
                child.visibility == View.VISIBLE && x - corner[0] in 0 until child.width && y - corner[1] in 0 until child.height
            } ?: break
        }
        return generateSequence(hit) { it.parent as? View }.any { it === v }
    }

    private fun shot(path: String) {
        val bmp = frame() ?: return
        val f = File(path); f.absoluteFile.parentFile.mkdirs()
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bmp.width}x${bmp.height} -> $path")
    }
}
