/*
 * Decides whether the current user may watch content. A stored customer with a subscription to the
 * branded product unlocks everything. Otherwise per-item rules apply: free videos, collections
 * with free videos and purchases are allowed, and extra files are allowed when the app is free and
 * a user is logged in. updatePermissionStatus refreshes subscription state through a
 * SubscriptionManager using the saved email, then reports the recomputed hasPermission() to the
 * callback.
 */
package tv.vhx.permission

import androidx.fragment.app.FragmentActivity
import com.vimeo.player.vhx.model.VHXVideoInfo
import tv.vhx.VHXApplication
import tv.vhx.api.models.Customer
import tv.vhx.api.models.collection.Collection
import tv.vhx.api.models.collection.ExtraFile
import tv.vhx.api.models.item.Item
import tv.vhx.api.models.purchase.Purchase
import tv.vhx.api.models.video.Video
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.extension.createSubscriptionHandler
import tv.vhx.util.Branded

object PermissionManager {

    /**
     * Returns false when no customer is stored in preferences.
     */
    fun hasPermission() =
            VHXApplication.preferences.customer?.hasSubscriptionFor(Branded.productId) ?: false

    /**
     * This method checks if the user has a subscription to the product.
     * @When there is no user logged in it will default to "false".
     */
    fun updatePermissionStatus(activity: FragmentActivity, callback: ((success: Boolean) -> Unit)? = null) {
        if (!VHXApplication.preferences.isLoggedIn) {
            callback?.invoke(false)
            return
        }

        val subscriptionManager = SubscriptionManager(activity, activity.createSubscriptionHandler())
        updatePermissionStatus(subscriptionManager, callback)
    }

    fun updatePermissionStatus(subscriptionManager: SubscriptionManager,
                               callback: ((success: Boolean) -> Unit)? = null) {
        // When no email is stored, nothing is queried and the callback is never invoked.
        VHXApplication.preferences.userEmail?.let { email ->
            subscriptionManager.isSubscriber(email) {
                // The isSubscriber result itself is not read; the answer is recomputed from the
                // stored customer.
                callback?.invoke(hasPermission())
            }
        }
    }

    fun hasPermission(item: Item?): Boolean {
        // Example: a non-subscriber gets true for any Purchase, and false for a Video whose isFree
        // is false.
        return hasPermission() || when (item) {
            is Video -> item.isFree
            is Collection -> item.hasFreeVideos
            is Purchase -> true
            is ExtraFile -> Branded.isFree() && VHXApplication.preferences.isLoggedIn
            else -> false
        }
    }

    fun hasPermission(videoInfo: VHXVideoInfo): Boolean = hasPermission() || videoInfo.isFree
}
