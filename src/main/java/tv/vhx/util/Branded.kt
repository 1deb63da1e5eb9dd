package tv.vhx.util

object Branded {
    var productId = "1"
    var free = false

    fun isFree() = free
}
