/*
 * Drives the B side's account screens through the UI, starting from the Mine tab reached by
 * openMine. Each new screen is taken from the intent the previous one started, and opened checks
 * that it is the expected class. Results of screens started for a result are handed back by hand
 * with returnResult. Fixed idle waits let network calls and UI updates finish before the next
 * step. E-mail codes and captchas are read from the BackendServer, and every opened screen is
 * closed after each test.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.main2.PushMessagingService
import app.main2.RouterActivity
import app.main3.MainActivity
import backend.BackendServer
import com.b.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import start.OpenedScreens
import start.find
import start.idle
import start.nextStartedActivity
import start.shown
import start.startBackend
import start.tap
import start.visibleTexts
import ui.home.MineFragment
import ui.screens.DetailActivity
import ui.screens.ResultActivity
import ui.screens.ScreenHost
import ui.screens.SearchTextState
import java.net.HttpURLConnection
import java.net.URL

/**
 * The account, profile, settings and feedback screens, from the Mine tab of the B side against the
 * backend stand-in; e-mail codes are read from the stand-in as a user reads them from the mail.
 */
@RunWith(AppRunner::class)
class AccountTest {
    /**
     * Tracks every activity opened so that leave can close them all.
     */
    private val screens = OpenedScreens()
    /**
     * Set by openMine, which every test calls first.
     */
    private lateinit var backend: BackendServer
    private lateinit var main: MainActivity

    @After
    fun leave() = screens.closeAll()

    private fun openMine() {
        backend = startBackend()
        screens.open(RouterActivity::class.java)
        main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        // Waits out the main screen's startup loading before the Mine tab is tapped.
        idle(5_000)
        main.findViewById<View>(R.id.mine)!!.performClick()
        idle(1_000)
    }

    /** The Me tab's texts below the banner slot (a non-VIP user gets the banner the ad loop made). */
    private fun mine() = visibleTexts(main.supportFragmentManager.fragments.single { it is MineFragment }.requireView()) - "Ad"

    /** Taps as start.tap does, after the 500 ms of the clock a control takes between taps. */
    private fun View.tap(text: String) {
        // Sleeping 600 ms of real time clears the 500 ms a control waits between taps with 100 ms
        // to spare.
        Thread.sleep(600)
        tap(this, text, 300)
    }
    private fun Activity.tap(text: String) = window.decorView.tap(text)
    private fun tapMine(text: String) = main.supportFragmentManager.fragments.single { it is MineFragment }.requireView().tap(text)
    private fun Activity.type(hint: String, value: String) =
        (find(window.decorView) { it is EditText && it.hint?.toString() == hint } as EditText).setText(value)
    private fun Activity.button(text: String) = shown(window.decorView, text)!!

    private fun <T : Activity> opened(cls: Class<T>): T {
        val intent = nextStartedActivity()!!
        // The next started intent is consumed and its class checked, so a wrong or missing screen
        // fails here instead of later.
        assertEquals(cls.name, intent.component!!.className)
        return screens.open(cls, intent)
    }

    /** A screen started for a result closed: its result goes back to the screen that started it. */
    private fun returnResult(from: Activity, to: Activity) {
        // The source must already be finishing; its result code is delivered to the starter with
        // no data intent.
        assertTrue(from.isFinishing)
        shadowOf(to).receiveResult(Intent(to, from.javaClass), shadowOf(from).resultCode, null)
        idle(300)
    }

    /** "Send code": the captcha dialog shows the server's picture; typing what it shows sends the code. */
    private fun sendCode(screen: FragmentActivity) {
        screen.tap("Send code")
        idle(2_000)
        // The captcha dialog is taken to be the last fragment added to the screen.
        val dialog = screen.supportFragmentManager.fragments.last() as DialogFragment
        (find(dialog.requireView()) { it is EditText } as EditText).setText(backend.lastCaptcha())
        dialog.requireView().tap("Send code")
        idle(2_000)
    }

    private fun signUp(email: String, password: String) {
        tapMine("Log In/Sign Up")
        val login = opened(SearchTextState::class.java)
        login.tap("Sign up")
        val register = opened(ResultActivity::class.java)
        register.type("Email", email.substringBefore("@"))
        register.type("Password", password)
        assertFalse(register.button("Sign up").isEnabled)   // not an e-mail address
        register.type("Email", email)
        // "secret1".take(5) is "secre", five characters, below the six needed.
        register.type("Password", password.take(5))
        assertFalse(register.button("Sign up").isEnabled)   // a password under 6 characters
        register.type("Password", password)
        register.tap("Sign up")
        idle(3_000)
        // Login only finishes once registration's result has reached it.
        returnResult(register, login)
        assertTrue(login.isFinishing)
    }

    @Test
    fun signUpLogOutResetThePasswordAndLogIn() {
        openMine()
        signUp("neo@mail.test", "secret1")
        // Once signed in, the first text on the Mine tab is the account's e-mail.
        assertEquals("neo@mail.test", mine()[0])

        tapMine("Settings")
        val settings = opened(SettingsActivity::class.java)
        settings.tap("Log out")
        idle(2_000)
        assertTrue(settings.isFinishing)
        assertEquals("Log In/Sign Up", mine()[0])

        tapMine("Log In/Sign Up")
        val login = opened(SearchTextState::class.java)
        login.tap("Forgot password?")
        val reset = opened(DetailActivity::class.java)
        reset.type("Account", "neo@mail.test")
        reset.type("Email", "neo@mail.test")
        sendCode(reset)
        reset.type("Verification code", backend.lastEmailCode("neo@mail.test"))
        reset.type("New password", "secret2")
        reset.type("Confirm new password", "secret3")
        reset.tap("Confirm")
        // Mismatched new passwords keep the reset screen open.
        assertFalse(reset.isFinishing)   // the two new passwords differ
        reset.type("Confirm new password", "secret2")
        reset.tap("Confirm")
        idle(3_000)
        // The latest toast is the failure message if the screen did not close.
        assertTrue(ShadowToast.getTextOfLatestToast(), reset.isFinishing)

        login.type("Email or account", "neo@mail.test")
        login.type("Password", "secret1")
        login.tap("Log in")
        idle(3_000)
        // The old password must now be rejected.
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast())
        login.type("Password", "secret2")
        login.tap("Log in")
        idle(3_000)
        assertTrue(login.isFinishing)
        assertEquals("neo@mail.test", mine()[0])
    }

    @Test
    fun emailCodeLoginCountsDownThenTheProfileSetsAccountAndPassword() {
        openMine()
        tapMine("Log In/Sign Up")
        val login = opened(SearchTextState::class.java)
        login.tap("Log in with an email code")
        val emailLogin = opened(ScreenHost::class.java)
        emailLogin.type("Email", "trin@mail.test")
        sendCode(emailLogin)
        // "Resend in 117 s" parses to 117; about two seconds have passed since the code was sent,
        // so the value must fall between 110 and 120.
        val left = visibleTexts(emailLogin)[1].removeSurrounding("Resend in ", " s").toInt()
        assertTrue(left in 110..120)   // two minutes
        idle(10_000)
        // idle(10_000) advances the countdown's clock, so 117 must read exactly "Resend in 107 s".
        assertEquals("Resend in ${left - 10} s", visibleTexts(emailLogin)[1])
        emailLogin.type("Verification code", backend.lastEmailCode("trin@mail.test"))
        emailLogin.tap("Log in")
        idle(3_000)
        returnResult(emailLogin, login)
        assertTrue(login.isFinishing)
        assertEquals("trin@mail.test", mine()[0])

        tapMine("trin@mail.test")
        val profile = opened(AccountActivity::class.java)
        // Before an account name is set, the profile shows only the two labels and the e-mail.
        assertEquals(listOf("Account", "Email", "trin@mail.test"), visibleTexts(profile))
        profile.tap("Account")
        val setAccount = opened(SetAccountActivity::class.java)
        setAccount.type("Account", "trinity")
        sendCode(setAccount)
        setAccount.type("Verification code", backend.lastEmailCode("trin@mail.test"))
        setAccount.type("Password", "matrix1")
        setAccount.type("Confirm password", "matrix1")
        setAccount.tap("Save")
        idle(3_000)
        assertTrue(setAccount.isFinishing)
        idle(1_000)
        // Saving the account adds its name and makes Change password available.
        assertTrue(visibleTexts(profile).toString(), visibleTexts(profile).containsAll(listOf("trinity", "Change password")))

        profile.tap("Change password")
        val update = opened(UpdatePasswordActivity::class.java)
        update.type("Current password", "matrix1")
        update.type("New password", "matrix2")
        update.type("Confirm new password", "matrix2")
        update.tap("Save")
        idle(3_000)
        assertTrue(update.isFinishing)

        profile.tap("Email")
        val setEmail = opened(SetEmailActivity::class.java)
        // Changing the e-mail takes two codes: one to the current address, then one to the new
        // address after Next.
        sendCode(setEmail)   // to the current e-mail
        setEmail.type("Verification code", backend.lastEmailCode("trin@mail.test"))
        setEmail.tap("Next")
        idle(2_000)
        setEmail.type("New email", "trinity@mail.test")
        sendCode(setEmail)
        setEmail.type("Verification code", backend.lastEmailCode("trinity@mail.test"))
        setEmail.tap("Confirm")
        idle(3_000)
        assertTrue(ShadowToast.getTextOfLatestToast(), setEmail.isFinishing)
        idle(1_000)
        assertTrue(visibleTexts(profile).toString(), "trinity@mail.test" in visibleTexts(profile))

        // The renamed account signs out, then in again with its e-mail and password.
        profile.finish()
        // Signing out and back in with the new e-mail and password shows both changes were stored
        // on the server.
        tapMine("Settings")
        opened(SettingsActivity::class.java).tap("Log out")
        idle(2_000)
        tapMine("Log In/Sign Up")
        val again = opened(SearchTextState::class.java)
        again.type("Email or account", "trinity@mail.test")
        again.type("Password", "matrix2")
        again.tap("Log in")
        idle(3_000)
        assertTrue(ShadowToast.getTextOfLatestToast(), again.isFinishing)
        assertEquals("trinity@mail.test", mine()[0])
    }

    /** The server's push "refresh the user" (msg_type 1), as Firebase delivers it. */
    private fun pushRefresh() {
        // The push is delivered as Firebase does, as a RECEIVE intent whose msg_type extra is "1".
        Robolectric.setupService(PushMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg_type", "1"))
        idle(2_000)
    }

    @Test
    fun signInUploadsThePushTokenVipFollowsItsEndTimeAndAnotherSignInSignsThisDeviceOut() {
        openMine()
        // The token is known before sign-up and must reach the server with the sign-in.
        Robolectric.setupService(PushMessagingService::class.java).onNewToken("fcm-token-1")   // Firebase's token
        signUp("neo@mail.test", "secret1")
        idle(1_000)
        assertEquals("fcm-token-1", backend.pushToken("neo@mail.test"))
        assertTrue(mine().toString(), "Get VIP" in mine())

        // The server change shows on the Mine tab only after the push refresh.
        backend.makeVip("neo@mail.test", 30)
        pushRefresh()
        assertFalse(mine().toString(), "Get VIP" in mine())
        assertTrue(mine().toString(), mine().any { it.startsWith("Expiry Date : ") })

        // The same account signs in on another device: this device's token is no longer known (code 9).
        (URL(backend.url() + "/login/login").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("username=neo@mail.test&password=secret1".toByteArray()) }
            // A direct POST to the login endpoint signs the account in elsewhere, so the next
            // refresh on this device gets code 9 and signs it out.
            assertEquals(200, responseCode)
        }
        pushRefresh()
        assertEquals("Log In/Sign Up", mine()[0])
    }

    @Test
    fun settingsShowCacheAndVersionAndFeedbackReachesTheBackend() {
        openMine()
        // 3 shl 20 is 3,145,728 bytes, which the settings screen shows as "3MB".
        java.io.File(main.cacheDir, "images.bin").writeBytes(ByteArray(3 shl 20))   // what earlier use cached
        tapMine("Settings")
        val settings = opened(SettingsActivity::class.java)
        idle(1_000)
        assertEquals(listOf("Account", "Language", "Clear cache", "3MB", "Version", "1.0.3"), visibleTexts(settings))
        settings.tap("Clear cache")
        idle(2_000)
        // After clearing, the size must read "0MB".
        assertTrue(visibleTexts(settings).toString(), visibleTexts(settings).contains("0MB"))
        settings.tap("Version")
        idle(2_000)
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast())
        settings.tap("Account")
        // For a guest, Account opens the login screen.
        opened(SearchTextState::class.java)
        settings.finish()

        tapMine("Feedback")
        val feedback = opened(FeedbackActivity::class.java)
        feedback.type("Your email", "neo@mail.test")
        feedback.type("Describe the problem", "No sound")
        feedback.tap("Submit")
        idle(3_000)
        // After submitting, the feedback screen shows only "Done", and the server holds exactly
        // one feedback record.
        assertEquals(listOf("Done"), visibleTexts(feedback))
        val sent = backend.feedback().single()
        assertEquals(listOf("neo@mail.test", "No sound"), listOf(sent["email"], sent["content"]))
    }
}
