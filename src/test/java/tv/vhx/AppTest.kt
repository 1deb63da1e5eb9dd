/*
 * Robolectric tests that drive TvHomeActivity's sign-in view and the permission rules. Each test
 * saves a subscription email and then builds a fresh activity. Field initializers find its step
 * view, email and password fields, and continue button. shownFragment idles the main looper so
 * pending fragment work completes, then returns the single attached fragment or null.
 */
package tv.vhx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vimeo.player.vhx.model.VHXVideoInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.vhx.api.models.Customer
import tv.vhx.api.models.collection.Collection
import tv.vhx.api.models.collection.ExtraFile
import tv.vhx.api.models.purchase.Purchase
import tv.vhx.api.models.video.Video
import tv.vhx.api.subscription.SubscriptionHandler
import tv.vhx.permission.PermissionManager
import tv.vhx.tv.home.TvFullScreenDialog
import tv.vhx.tv.home.TvHomeActivity
import tv.vhx.ui.collections.PurchaseProductBottomSheetDialogFragment
import tv.vhx.ui.subscription.stepviews.signin.TvSignInStepView
import tv.vhx.util.Branded

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Saved before the activity is built, so the sign-in view starts with this email filled in.
     */
    private val preferences = VHXApplication.preferences.apply { subscriptionEmail = "saved@a.b" }
    private val activity = Robolectric.buildActivity(TvHomeActivity::class.java).setup().get()
    private val stepView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TvSignInStepView
    private val email = input(R.id.signin_email)
    private val password = input(R.id.signin_password)
    private val continueView = stepView.findViewById<View>(R.id.signin_continue)

    /**
     * Finds a row by id, then the text field inside it under R.id.input.
     */
    private fun input(rowId: Int) = stepView.findViewById<View>(rowId).findViewById<TextView>(R.id.input)

    private fun shownFragment() =
        shadowOf(Looper.getMainLooper()).idle().let { activity.supportFragmentManager.fragments.singleOrNull() }

    @Test
    fun startSignsInAndShowsThePurchaseSheet() {
        // Only the password is typed; the email comes from the saved subscription email.
        password.text = "secret"
        continueView.performClick()
        assertEquals("saved@a.b", preferences.userEmail)

        val sheet = shownFragment() as PurchaseProductBottomSheetDialogFragment
        val view = sheet.view!!
        assertEquals("Subscription", view.findViewById<TextView>(R.id.productTitle).text.toString())
        // The sheet hides its close button, and cancel must dismiss it, leaving no fragment.
        assertEquals(View.GONE, view.findViewById<View>(R.id.closeButton).visibility)
        view.findViewById<View>(R.id.cancelButton).performClick()
        assertNull(shownFragment())
    }

    @Test
    fun signInStep() {
        listOf(password to "12345", password to "123456", email to "me@a.", email to "me@a.b").forEachIndexed { i, (field, text) ->
            field.text = text
            assertEquals(i % 2 == 1, continueView.isEnabled && continueView.isFocusable)
        }
        assertEquals("me@a.b", preferences.subscriptionEmail)

        var handedOn: Any? = null
        // Replacing the handler keeps the activity's permission flow out of this test; the click
        // must pass both fields.
        stepView.onContinueButtonPressed = { email, password -> handedOn = email to password }
        continueView.performClick()
        assertEquals("me@a.b" to "123456", handedOn)
    }

    @Test
    fun errorDialogClearsThePasswordOnlyWhenAsked() {
        for (clearPassword in listOf(false, true)) {
            password.text = "123456"
            // Each round shows a TvFullScreenDialog and dismisses it, then idles again so the
            // dismissal's effects land before the checks.
            stepView.showErrorDialog(clearPassword) {}
            (shownFragment() as TvFullScreenDialog).dismiss()
            shownFragment()
            assertEquals(if (clearPassword) "" else "123456", password.text.toString())
            // Clearing also moves focus to the password field; keeping it leaves focus elsewhere.
            assertEquals(clearPassword, password.hasFocus())
        }
    }

    @Test
    fun permissionChecks() {
        val items = listOf(Video(true), Video(false), Collection(true), Collection(false), Purchase(), ExtraFile(), null)
        val infos = listOf(VHXVideoInfo(true), VHXVideoInfo(false))
        fun answers() = items.map(PermissionManager::hasPermission) + infos.map(PermissionManager::hasPermission)
        // Before any customer is stored and with Branded.free off, free video, free-video
        // collection and purchase are allowed. Paid video, plain collection, extra file and null
        // are denied, and infos follow isFree.
        assertEquals(listOf(true, false, true, false, true, false, false, true, false), answers())

        // Free mode alone does not open extra files; a stored user email is also needed.
        Branded.free = true
        assertFalse(PermissionManager.hasPermission(ExtraFile()))
        preferences.userEmail = "v@a.b"
        assertTrue(PermissionManager.hasPermission(ExtraFile()))
        // Restores the global flag for the checks below and for other tests.
        Branded.free = false

        preferences.customer = Customer(setOf(Branded.productId))
        // With the branded product stored, all nine answers are true, null included.
        assertEquals(List(9) { true }, answers())
    }

    @Test
    fun permissionRefresh() {
        val answers = mutableListOf<Boolean>()
        SubscriptionHandler.recordSubscription("paid@a.b", Branded.productId)
        for (email in listOf(null, "unpaid@a.b", "paid@a.b")) {
            preferences.userEmail = email
            PermissionManager.updatePermissionStatus(activity) { answers += it }
            assertEquals(email != null, preferences.customer != null)
        }
        assertEquals(listOf(false, false, true), answers)
    }
}
