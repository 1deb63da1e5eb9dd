/*
 * Screens a step view can report; LOGIN is the only one.
 */
package tv.vhx.api.analytics

enum class Screen { LOGIN }
