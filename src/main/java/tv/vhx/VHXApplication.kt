/*
 * Builds the app-wide Preferences in onCreate; it is lateinit, so reading it earlier throws.
 */
package tv.vhx

import android.app.Application
import tv.vhx.util.Preferences

class VHXApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        preferences = Preferences(this)
    }

    companion object {
        lateinit var preferences: Preferences
    }
}
