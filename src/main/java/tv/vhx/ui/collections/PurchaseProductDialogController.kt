/*
 * Contract for filling a product dialog's views from its fragment.
 */
package tv.vhx.ui.collections

import androidx.fragment.app.Fragment

interface PurchaseProductDialogController {
    fun bindDetails(fragment: Fragment)
}
