package cc.lansadex.client.pro.ui.sign

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.User
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.RewardVipDialog
import cc.lansadex.client.pro.ui.home.HomeActionRunnable
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.invite.InviteActivity
import cc.lansadex.client.pro.ui.invite.InviteInputCallback
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
import cc.lansadex.client.pro.ui.invite.dialog.ShareDialog
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import cc.lansadex.client.pro.ui.user.UserActivity
import cc.lansadex.client.pro.ui.user.dialogs.DialogDeleted
import cc.lansadex.core.Core
import cc.lansadex.core.utils.writeCache
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.SignedIn
import server.BusinessServer

@RunWith(AppTestRunner::class)
class SignInTest {
    private lateinit var server: BusinessServer
    private var port = 0
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Logged out, no stored account, and the app pointed at a fresh business server stand-in on free ports. */
    @Before
    fun serve() {
        LocalConfig.getSp().edit().clear().commit()
        LocalConfig.cachedString = null
        Core.app.writeCache("uid", "")
        BusinessCenter.hosts.clear()
        // no VPN service answers here (see DeviceHost)
        shadowOf(app).declareActionUnbindable("cc.lansadex.core.SERVICE")
        // a higher "v" each time: the app takes a domain list only when its version is higher than the one it has
        DeviceHost.serve(System.currentTimeMillis() / 10 % 2_000_000_000).let { server = it.first; port = it.second }
        AppConfig.syncRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("remote.config")
    }

    /**
     * The drawer's sign-in screen: create an account with the mailed code (sent once, though a node that answered
     * its speed test is an api host too), see it on the user page, log out, sign back in, change the password
     * there; the old password is then refused and the new one signs in.
     */
    @Test
    fun registerSignInChangePasswordAndLogOut() {
        val email = "ann@example.org"
        BusinessCenter.hosts.add("127.0.0.1:${port + 1}")
        var screen = emailScreen()
        click(screen, R.id.create)
        type(screen, R.id.email, email)
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            click(screen, R.id.btn_send)
            waitFor { server.lastCodes.containsKey(email) }
            Thread.sleep(500)
        } finally {
            System.setOut(stdout)
        }
        assertEquals(1, printed.toString().lines().count { it.startsWith("code for $email:") })
        type(screen, R.id.et_verify_code, server.lastCodes[email]!!)
        type(screen, R.id.password, "secret1")
        type(screen, R.id.password1, "secret1")
        click(screen, R.id.sign_up)
        waitFor { screen.isFinishing }
        assertTrue(User.isLoggedIn())

        var user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        assertEquals(email, user.binding.email.text.toString())
        user.binding.signOut.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.logout).performClick()
        assertTrue(user.isFinishing)
        assertFalse(User.isLoggedIn())

        signIn(email, "secret1")
        assertTrue(User.isLoggedIn())

        user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        user.binding.changePass.performClick()
        screen = open(shadowOf(user).nextStartedActivity)
        type(screen, R.id.oldPass, "secret1")
        type(screen, R.id.new_pass, "secret2")
        type(screen, R.id.confirm_pass, "secret2")
        click(screen, R.id.ok)
        waitFor { screen.isFinishing }
        assertEquals(app.getString(R.string.signin_pass_changed), ShadowToast.getTextOfLatestToast())

        User.logout()
        screen = signIn(email, "secret1")
        assertFalse(screen.isFinishing)
        assertEquals(app.getString(R.string.signin_error_password), ShadowToast.getTextOfLatestToast())
        assertFalse(User.isLoggedIn())
        assertTrue(signIn(email, "secret2").isFinishing)
        assertTrue(User.isLoggedIn())
    }

    /** An account holding its limit of devices: signing in offers the others for removal, then signs in. */
    @Test
    fun deviceLimitRemovesDevicesThenSignsIn() {
        val email = "bob@example.org"
        register(email)
        for (id in listOf("phone-2", "phone-3")) {
            BusinessCenter.singleAsync("email-login", JSONObject().put("email", email).put("password", "secret1").put("device_id", id))
        }

        val screen = signIn(email, "secret1")
        assertFalse(User.isLoggedIn())
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.devices)
        assertEquals(3, list.adapter!!.itemCount)
        // the free account may keep this device only: all three others are removed
        for (i in 0 until 3) {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        dialog.findViewById<android.view.View>(R.id.delete).performClick()
        waitFor { screen.isFinishing }
        assertTrue(User.isLoggedIn())
        assertTrue(ShadowToast.showedToast(app.getString(R.string.delete_device_succ)))
        // the account now holds this device only
        val answer = BusinessCenter.singleAsync("email-login", JSONObject().put("email", email).put("password", "secret1")
            .put("device_id", LocalConfig.getDeviceId()))!!
        assertEquals(1, JSONObject(String(answer)).getJSONObject("res").getJSONArray("device_infos").length())
    }

    /**
     * A signed-in user redeems another account's invite code on the invite screen: an empty code is refused, a valid
     * one gives the redeemer its days of VIP and the reward dialog with the server's invite goal; the inviter counts
     * the invite once.
     */
    @Test
    fun redeemInviteCode() {
        val inviter = register("carl@example.org")
        register("dana@example.org")
        assertTrue(signIn("dana@example.org", "secret1").isFinishing)

        val invite = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        fun redeem(code: String) {
            invite.findViewById<android.view.View>(R.id.editor).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.invitation_code).setText(code)
            dialog.findViewById<android.view.View>(R.id.ok).performClick()
        }
        // an empty code is refused with the server's reason, and no reward follows
        var toasts = ShadowToast.shownToastCount()
        redeem("")
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("This invite code is not valid", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog() is RewardVipDialog)

        redeem(inviter.getString("invite_code"))
        waitFor { inviteState(inviter.getString("uid")).getInt("to_invite_n") == BusinessServer.TO_INVITE_N - 1 }
        // the reward dialog: the redeemer's days, and the invite goal of the server's reward info
        waitFor { ShadowDialog.getLatestDialog() is RewardVipDialog }
        val reward = ShadowDialog.getLatestDialog()
        assertEquals("You got 7 days of VIP", reward.findViewById<TextView>(R.id.content).text.toString())
        assertEquals("Invite 5 friends and get 30 days of VIP", reward.findViewById<TextView>(R.id.sub_content).text.toString())
        // the redeemer is VIP for those days
        waitFor { BillingCenter.getInstance().isVip() }

        // a second redeem is refused, with the server's reason shown: the inviter's count stays
        toasts = ShadowToast.shownToastCount()
        InviteInputCallback(invite).invoke(inviter.getString("invite_code"))
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("This invite code is not valid", ShadowToast.getTextOfLatestToast())
        assertEquals(BusinessServer.TO_INVITE_N - 1, inviteState(inviter.getString("uid")).getInt("to_invite_n"))
    }

    /**
     * The invite detail page lists the friends who redeemed this account's code, from the server's invite info; the
     * sign-in gave the points of one invite (user_grade_get_points of stubs/server/remote_config.json: 50).
     */
    @Test
    fun invitedFriendsListed() {
        val inviter = register("erin@example.org")
        val friend = register("finn@example.org")
        BusinessCenter.singleAsync("active-invite-verify", JSONObject().put("uid", friend.getString("uid"))
            .put("code", inviter.getString("invite_code")))
        // the friend used this phone before: the page is of the account signed in on it last
        assertTrue(signIn("finn@example.org", "secret1").isFinishing)
        User.logout()
        assertTrue(signIn("erin@example.org", "secret1").isFinishing)
        assertEquals(50, User.getPoints())

        val detail = Robolectric.buildActivity(InviteDetailActivity::class.java).setup().get()
        waitFor { detail.binding.list.adapter != null }
        assertEquals("1", detail.binding.num.text.toString())
        detail.binding.list.measure(0, 0); detail.binding.list.layout(0, 0, 1000, 2000)
        val row = detail.binding.list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("finn@example.org", row.findViewById<TextView>(R.id.title).text.toString())
    }

    /** Sharing from the invite screen: the share dialog holds the served picture with the code, and copies the text. */
    @Test
    fun shareInviteCode() {
        val code = register("hana@example.org").getString("invite_code")
        assertTrue(signIn("hana@example.org", "secret1").isFinishing)
        val invite = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        waitFor { invite.inviteCode.isNotEmpty() }
        assertEquals(code, invite.findViewById<TextView>(R.id.code).text.toString())
        invite.findViewById<android.view.View>(R.id.share).performClick()
        waitFor { ShadowDialog.getLatestDialog() is ShareDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.link_message).text.contains(code))
        dialog.findViewById<android.view.View>(R.id.copy_link).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains(code))
    }

    /** Deleting the account on the user page: the server drops it, the deleted dialog logs out, sign-in is refused. */
    @Test
    fun deleteAccount() {
        register("gus@example.org")
        assertTrue(signIn("gus@example.org", "secret1").isFinishing)
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        user.binding.delete.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.delete).performClick()
        waitFor { ShadowDialog.getLatestDialog() is DialogDeleted }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.got_it).performClick()
        assertTrue(user.isFinishing)
        assertFalse(User.isLoggedIn())
        signIn("gus@example.org", "secret1")
        assertEquals(app.getString(R.string.signin_error_userNotExist), ShadowToast.getTextOfLatestToast())
    }

    /** Google sign-in from the sign-in screen: the sign-in service answers cancelled, which the screen reports as failed. */
    @Test
    fun googleSignInCancelled() {
        val screen = emailScreen()
        click(screen, R.id.login_google)
        val started = shadowOf(screen).nextStartedActivityForResult
        val service = Robolectric.buildActivity(Class.forName(started.intent.component!!.className)
            .asSubclass(Activity::class.java), started.intent).setup().get()
        assertTrue(service.isFinishing)
        shadowOf(screen).receiveResult(started.intent, shadowOf(service).resultCode, shadowOf(service).resultIntent)
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(User.isLoggedIn())
    }

    /**
     * Home's sign-in opens the social sign-in screen; a Google sign-in (made to succeed here: the stand-ins answer
     * cancelled) signs in with Firebase, then on the business server (client-login), and the screen closes signed in.
     */
    @Test
    fun googleSignInFromHome() {
        DeviceHost.install(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("time", System.currentTimeMillis())).setup().get()
        HomeActionRunnable(home, 7).run()
        val started = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(cc.lansadex.client.pro.ui.sign.SignInActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(cc.lansadex.client.pro.ui.sign.SignInActivity::class.java, started).setup().get()
        click(screen, R.id.login_google)
        val google = shadowOf(screen).nextStartedActivityForResult
        SignedIn(FirebaseUser("g-1", "ivy@example.org", "Ivy")).use {
            shadowOf(screen).receiveResult(google.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", "token"))
            waitFor { screen.isFinishing }
        }
        assertTrue(User.isLoggedIn())
        assertEquals("ivy@example.org", User.getEmail())
        // the server holds the account with this device
        val state = BusinessCenter.singleAsync("user-state-query", JSONObject().put("uid", User.getUid()))!!
        assertTrue(JSONObject(String(state)).getJSONObject("res").getString("device_info").contains(LocalConfig.getDeviceId()))
        DeviceHost.reset()
    }

    private fun inviteState(uid: String): JSONObject {
        val answer = BusinessCenter.singleAsync("active-invite-verify", JSONObject().put("uid", uid))!!
        return JSONObject(String(answer)).getJSONObject("res").getJSONObject("reward_info")
    }

    /** An account made on the server from another phone (password secret1); its answer. */
    private fun register(email: String): JSONObject {
        BusinessCenter.singleAsync("email-send-code", JSONObject().put("email", email))
        val answer = BusinessCenter.singleAsync("email-register", JSONObject().put("email", email).put("password", "secret1")
            .put("code", server.lastCodes[email]).put("device_id", "phone-of-" + email.substringBefore("@")))!!
        return JSONObject(String(answer)).getJSONObject("res")
    }

    /** Signs in from the e-mail sign-in screen and returns it once the answer was handled. */
    private fun signIn(email: String, password: String): Activity {
        val screen = emailScreen()
        type(screen, R.id.email, email)
        type(screen, R.id.password, password)
        val toasts = ShadowToast.shownToastCount()
        val dialogs = ShadowDialog.getShownDialogs().size
        click(screen, R.id.sign_in)
        waitFor { screen.isFinishing || ShadowToast.shownToastCount() > toasts || ShadowDialog.getShownDialogs().size > dialogs + 1 }
        return screen
    }

    private fun open(intent: Intent): Activity {
        assertEquals(SignInActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
    }

    /** The e-mail sign-in screen as SignInActivity.launchSignIn opens it. */
    private fun emailScreen() = open(Intent(app, SignInActivity::class.java).putExtra("model", SignMode.SignIn.toString()))

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(25)
        }
    }
}
