/*
 * Empty marker interface implemented by the content models.
 */
package tv.vhx.api.models.item

interface Item
