/*
 * A contract for managers that DataManagerRegistry stores by getKey and starts through initAll.
 */
package app.data.manager

import android.content.Context

interface DataManager {
    fun initialize(context: Context)
    fun getKey(): Int
}
