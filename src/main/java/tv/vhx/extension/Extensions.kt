/*
 * Lets activities build a SubscriptionHandler, and gives text views a four-argument lambda
 * listener wired through doOnTextChanged.
 */
package tv.vhx.extension

import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentActivity
import tv.vhx.api.subscription.SubscriptionHandler

fun FragmentActivity.createSubscriptionHandler() = SubscriptionHandler()

fun TextView.addOnTextChangedListener(listener: (CharSequence?, Int, Int, Int) -> Unit) = doOnTextChanged(listener)
