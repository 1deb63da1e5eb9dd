/*
 * Brand settings: a fixed product id and a mutable free flag.
 */
package tv.vhx.util

object Branded {
    val productId = "1"
    var free = false

    fun isFree() = free
}
