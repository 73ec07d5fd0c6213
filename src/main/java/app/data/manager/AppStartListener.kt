/*
 * A single callback contract; DataManagerRegistry.setup calls onAppStart with the application
 * context.
 */
package app.data.manager

import android.content.Context

interface AppStartListener {
    fun onAppStart(context: Context)
}
