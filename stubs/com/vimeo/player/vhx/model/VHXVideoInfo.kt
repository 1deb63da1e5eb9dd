// Stand-in for the maker's player library's video info, not fetched.
package com.vimeo.player.vhx.model

class VHXVideoInfo(val isFree: Boolean)
