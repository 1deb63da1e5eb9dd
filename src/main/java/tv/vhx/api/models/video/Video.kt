/*
 * Item for a single video, flagged as free or not.
 */
package tv.vhx.api.models.video

import tv.vhx.api.models.item.Item

class Video(val isFree: Boolean) : Item
