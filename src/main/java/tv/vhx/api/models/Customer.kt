/*
 * Holds a customer's subscribed product ids and checks access by set membership.
 */
package tv.vhx.api.models

class Customer(val subscriptions: Set<String>) {
    fun hasSubscriptionFor(productId: String) = productId in subscriptions
}
