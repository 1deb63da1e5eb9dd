/*
 * Shows purchase details in a bottom sheet, taking its binding logic from
 * PurchaseProductDialogControllerDelegate through class delegation. onCreate applies the dialog
 * theme and onCreateView inflates the layout. onViewCreated then binds the details, hides the
 * close button and makes cancel dismiss the sheet.
 */
package tv.vhx.ui.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.vhx.R

class PurchaseProductBottomSheetDialogFragment : BottomSheetDialogFragment(),
    PurchaseProductDialogController by PurchaseProductDialogControllerDelegate() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.PurchaseProductDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_sheet_purchase_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindDetails(this)

        // There is no safe call here, so the layout must contain closeButton, while cancelButton
        // may be absent.
        view.findViewById<View>(R.id.closeButton).visibility = View.GONE
        view.findViewById<View>(R.id.cancelButton)?.setOnClickListener { dismiss() }
    }
}
