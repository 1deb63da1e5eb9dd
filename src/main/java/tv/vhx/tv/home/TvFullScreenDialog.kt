/*
 * Full-screen dialog without an action bar that runs one optional listener when it is dismissed.
 * Setting the style in init applies it before the dialog is created.
 */
package tv.vhx.tv.home

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import tv.vhx.R

class TvFullScreenDialog : DialogFragment() {

    private var onDismissListener: (() -> Unit)? = null

    init {
        setStyle(STYLE_NORMAL, R.style.Theme_MaterialComponents_NoActionBar)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base dismissal work; with no listener set, nothing extra runs.
        onDismissListener?.invoke()
    }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, null)
}
