/*
 * Base for step screens. It inflates a shared layout with title, description, loading indicator
 * and content container, then asks the subclass to fill the container. It also offers helpers for
 * text, keyboard, focus and visibility.
 */
package tv.vhx.ui.subscription.stepviews

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import tv.vhx.R
import tv.vhx.api.analytics.Screen

abstract class AbstractStepView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.tv_subscription_step, this)
        // Runs from the base init, before subclass property initializers, so implementations
        // cannot rely on their own fields yet.
        createContentView(findViewById(R.id.step_container))
    }

    abstract fun getScreen(): Screen

    abstract fun createContentView(container: ViewGroup?)

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.step_title).text = title
    }

    fun setDescription(description: String) {
        findViewById<TextView>(R.id.step_description).text = description
    }

    fun keepFocusInsideLayout(keyEvent: KeyEvent?, layout: ViewGroup, focusedView: View): Boolean {
        // Moves focus to the next view below focusedView within layout. It returns true even when
        // no such view is found, so the key always counts as handled.
        FocusFinder.getInstance().findNextFocus(layout, focusedView, View.FOCUS_DOWN)?.requestFocus()
        return true
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }

    fun hideLoading() {
        findViewById<View>(R.id.step_loading).visibility = View.GONE
    }

    fun showActionButtons() {
        // Reveals the content container itself, not a separate button view.
        findViewById<View>(R.id.step_container).visibility = View.VISIBLE
    }
}
