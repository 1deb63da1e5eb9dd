/*
 * Copies a fragment's TITLE and DESCRIPTION arguments into its productTitle and productDescription
 * text views.
 */
package tv.vhx.ui.collections

import android.widget.TextView
import androidx.fragment.app.Fragment
import tv.vhx.R

class PurchaseProductDialogControllerDelegate : PurchaseProductDialogController {

    override fun bindDetails(fragment: Fragment) {
        // Does nothing before the fragment has a view; a missing argument leaves the text null.
        val view = fragment.view ?: return
        view.findViewById<TextView>(R.id.productTitle).text = fragment.arguments?.getString(TITLE)
        view.findViewById<TextView>(R.id.productDescription).text = fragment.arguments?.getString(DESCRIPTION)
    }

    companion object {
        const val TITLE = "title"
        const val DESCRIPTION = "description"
    }
}
