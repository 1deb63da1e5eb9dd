// Stand-in for the store's billing service, not rebuilt: it answers unpaid unless a test records a subscription.
package tv.vhx.api.subscription

import tv.vhx.api.models.Customer

class SubscriptionHandler {

    fun findCustomer(email: String, callback: (Customer) -> Unit) = callback(Customer(subscriptions[email].orEmpty()))

    companion object {
        private val subscriptions = mutableMapOf<String, Set<String>>()

        fun recordSubscription(email: String, productId: String) {
            subscriptions[email] = subscriptions[email].orEmpty() + productId
        }
    }
}
