/*
 * Item kind that carries no data of its own.
 */
package tv.vhx.api.models.collection

import tv.vhx.api.models.item.Item

class ExtraFile : Item
