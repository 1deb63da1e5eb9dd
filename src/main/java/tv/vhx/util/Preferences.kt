/*
 * Typed accessors over the app's private "vhx" shared preferences. Setters write through apply,
 * and a customer is kept only as its subscription set.
 */
package tv.vhx.util

import android.content.Context
import tv.vhx.api.models.Customer

class Preferences(context: Context) {

    private val preferences = context.getSharedPreferences("vhx", Context.MODE_PRIVATE)

    var subscriptionEmail: String?
        get() = preferences.getString("subscription_email", null)
        set(value) = preferences.edit().putString("subscription_email", value).apply()

    var userEmail: String?
        get() = preferences.getString("user_email", null)
        set(value) = preferences.edit().putString("user_email", value).apply()

    /**
     * Logged in just means some user email is stored.
     */
    val isLoggedIn get() = userEmail != null

    var customer: Customer?
        get() = preferences.getStringSet("customer", null)?.let(::Customer)
        set(value) = preferences.edit().putStringSet("customer", value?.subscriptions).apply()
}
