/*
 * Keeps context tasks keyed by id and runs them in moduleOrder order when the registry
 * initializes. Ids with no task in modules are skipped, and tasks whose id is missing from
 * moduleOrder never run.
 */
package app.module.lifecycle2

import android.content.Context
import app.data.manager.DataManager

class ModuleRegistry private constructor() : DataManager {
    val modules: MutableMap<Int, ContextTask> = LinkedHashMap()
    val moduleOrder: MutableList<Int> = ArrayList()

    override fun initialize(context: Context) {
        for (id in moduleOrder) {
            val task = modules[id]
            task?.run(context)
        }
    }

    override fun getKey(): Int {
        return 3
    }

    fun interface ContextTask {
        fun run(context: Context)
    }

    companion object {
        @JvmField val instance = ModuleRegistry()
        @JvmStatic fun getInstance() = instance
    }
}
