/*
 * Collects an email and password for a TV sign-in step, saving the email to preferences on every
 * edit. Continue is enabled only while both fields have at least PASSWORD_MIN_LENGTH characters.
 * Pressing Continue hides the keyboard and passes both strings to onContinueButtonPressed. On
 * failure, the owner calls showErrorDialog, which shows a full-screen dialog and, on dismiss, can
 * clear the password and restore the action buttons. subscriptionManager must be set, with a
 * TvHomeActivity context, before that call.
 */
package tv.vhx.ui.subscription.stepviews.signin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.api.analytics.Screen
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.extension.addOnTextChangedListener
import tv.vhx.tv.home.TvFullScreenDialog
import tv.vhx.tv.home.TvHomeActivity
import tv.vhx.ui.subscription.TvIasActionView
import tv.vhx.ui.subscription.stepviews.AbstractStepView

class TvSignInStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractStepView(context, attrs, defStyleAttr) {

    /**
     * Only its context is used here, as the host activity for error dialogs.
     */
    var subscriptionManager: SubscriptionManager? = null
    var onContinueButtonPressed: ((email: String, password: String) -> Unit)? = null
    var onSignInWithActivationLinkPressed: (() -> Unit)? = null
    private val emailActionView = findViewById<TvIasActionView>(R.id.signin_email)
    private val passwordActionView = findViewById<TvIasActionView>(R.id.signin_password)
    private val continueActionView = findViewById<TvIasActionView>(R.id.signin_continue)

    /**
     * setupViews runs first so that the saved email is already in place when showSignInView
     * computes the initial Continue state.
     */
    init {
        setupViews()
        showSignInView()
    }

    private fun getHasMinimumLength(actionView: TvIasActionView?): Boolean {
        val editText = actionView?.findViewById<AppCompatEditText>(R.id.input)
        // Elvis binds tighter than >=, so this reads (length ?: 0) >= 6: a missing field gives 0
        // and false, 5 characters give false, and 6 give true.
        return editText?.text?.length ?: 0 >= PASSWORD_MIN_LENGTH
    }

    override fun getScreen() = Screen.LOGIN

    override fun createContentView(container: ViewGroup?) {
        inflate(context, R.layout.tv_subscription_sign_in_email_password, container)
    }

    private fun setupViews() {
        emailActionView?.findViewById<AppCompatEditText>(R.id.input)?.apply {
            // The text is set before the change listener below is attached, so pre-filling does
            // not write the email back to preferences.
            setText(VHXApplication.preferences.subscriptionEmail)

            imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_FULLSCREEN
            passwordActionView?.let { nextFocusDownId = it.id }
            setOnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId != EditorInfo.IME_ACTION_NEXT) return@setOnEditorActionListener false

                keepFocusInsideLayout(keyEvent, this@TvSignInStepView, focusedView = textView)
            }

            addOnTextChangedListener { _, _, _, _ -> saveSubscriptionEmail(); updateContinueButtonState() }
        }

        passwordActionView?.findViewById<AppCompatEditText>(R.id.input)?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_FULLSCREEN
            emailActionView?.let { nextFocusUpId = it.id }
            setOnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false

                keepFocusInsideLayout(keyEvent, this@TvSignInStepView, focusedView = textView)
            }

            addOnTextChangedListener { _, _, _, _ -> updateContinueButtonState() }
        }

        continueActionView?.setOnClickListener {
            hideKeyboard()

            // Both fields are read when the click happens, not cached.
            val email = emailActionView?.findViewById<AppCompatEditText>(R.id.input)?.text.toString()
            val password = passwordActionView?.findViewById<AppCompatEditText>(R.id.input)?.text.toString()
            onContinueButtonPressed?.invoke(email, password)
        }
    }

    private fun showSignInView() {
        setTitle(context.getString(R.string.subscription_sign_in_title_text))
        setDescription(context.getString(R.string.subscription_sign_in_activation_password_description_text))

        emailActionView?.setEditable(true)
        passwordActionView?.setEditable(true)
        continueActionView?.apply {
            visibility = View.VISIBLE
            updateContinueButtonState()
        }

        // Posting defers the focus request to a later message-loop turn instead of doing it during
        // construction.
        emailActionView?.post { emailActionView.requestFocus() }
    }

    private fun saveSubscriptionEmail() {
        VHXApplication.preferences.subscriptionEmail = emailActionView
            ?.findViewById<AppCompatEditText>(R.id.input)?.text.toString()
    }

    private fun updateContinueButtonState() {
        val hasMinimumLength = getHasMinimumLength(emailActionView)
                && getHasMinimumLength(passwordActionView)

        continueActionView?.isEnabled = hasMinimumLength
        // Making the button non-focusable keeps D-pad focus off it while it is disabled.
        continueActionView?.isFocusable = hasMinimumLength
    }

    fun showErrorDialog(clearPassword: Boolean = false, setup: (TvFullScreenDialog) -> Unit) {
        // The loading state is removed before the dialog appears.
        hideLoading()

        TvFullScreenDialog().apply {
            // The caller fills in the dialog content before the dismiss behaviour is attached.
            setup(this)

            setOnDismissListener {
                // When the password is cleared, focus moves to the password field so the user can
                // retype it straight away.
                if (clearPassword) {
                    passwordActionView
                        ?.findViewById<AppCompatEditText>(R.id.input)
                        ?.text?.clear()
                    passwordActionView?.requestFocus()
                }
                showActionButtons()
            }
        }.show((subscriptionManager?.context as TvHomeActivity).supportFragmentManager)
    }

    companion object {
        /**
         * This minimum is used for the email field as well as the password field.
         */
        const val PASSWORD_MIN_LENGTH = 6

        // The time in ms to wait before dismissing the keyboard when going to the
        // next stage while the keyboard is being shown.
        const val KEYBOARD_DISMISS_DELAY = 150L
    }
}
