/*
 * Looks up a customer by email through the handler and caches that customer in preferences. It
 * then tells the callback whether the customer holds the branded product id.
 */
package tv.vhx.api.subscription

import androidx.fragment.app.FragmentActivity
import tv.vhx.VHXApplication
import tv.vhx.util.Branded

class SubscriptionManager(val context: FragmentActivity, private val handler: SubscriptionHandler) {

    fun isSubscriber(email: String, callback: (isSubscriber: Boolean) -> Unit) {
        handler.findCustomer(email) { customer ->
            VHXApplication.preferences.customer = customer
            callback(customer.hasSubscriptionFor(Branded.productId))
        }
    }
}
