/*
 * Item kind with no data; only its type sets it apart.
 */
package tv.vhx.api.models.purchase

import tv.vhx.api.models.item.Item

class Purchase : Item
