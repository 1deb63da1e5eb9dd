/*
 * Shows a TV sign-in step as the whole screen. On continue it stores the email and refreshes
 * permissions. When access is denied, it opens a bottom sheet offering the branded product.
 */
package tv.vhx.tv.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.extension.createSubscriptionHandler
import tv.vhx.permission.PermissionManager
import tv.vhx.ui.collections.PurchaseProductBottomSheetDialogFragment
import tv.vhx.ui.collections.PurchaseProductDialogControllerDelegate.Companion.DESCRIPTION
import tv.vhx.ui.collections.PurchaseProductDialogControllerDelegate.Companion.TITLE
import tv.vhx.ui.subscription.stepviews.signin.TvSignInStepView

class TvHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(TvSignInStepView(this).apply {
            subscriptionManager = SubscriptionManager(this@TvHomeActivity, createSubscriptionHandler())
            // The password is ignored, and the email is saved first because the permission refresh
            // works from the stored user email.
            onContinueButtonPressed = { email, _ ->
                VHXApplication.preferences.userEmail = email
                PermissionManager.updatePermissionStatus(this@TvHomeActivity) { if (!it) showPurchaseProduct() }
            }
        })
    }

    private fun showPurchaseProduct() {
        // Title and description go in as fragment arguments under the same keys that
        // PurchaseProductDialogControllerDelegate.bindDetails reads back.
        val details = bundleOf(
            TITLE to getString(R.string.branded_product_title),
            DESCRIPTION to getString(R.string.branded_product_description)
        )
        PurchaseProductBottomSheetDialogFragment().apply { arguments = details }.show(supportFragmentManager, null)
    }
}
