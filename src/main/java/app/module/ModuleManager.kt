/*
 * Keeps one registry that maps a module interface's canonical class name to its implementation.
 * Callers register an implementation, then fetch it by the same interface class through getModule
 * or its aliases, all sharing the companion's single instance.
 */
package app.module

import app.module.error.ModuleNotFoundException

class ModuleManager {
    private val modules = HashMap<String, Module>()

    fun <T : Module> registerModule(interfaceType: Class<T>, impl: T) {
        val key = interfaceType.canonicalName
        // Classes with no canonical name, such as anonymous or local classes, are skipped without
        // error. Registering again under the same interface replaces the earlier implementation.
        if (key.isNullOrEmpty()) return
        modules[key] = impl
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun <T : Module> getModule(interfaceType: Class<T>): T {
        val key = interfaceType.canonicalName
        if (key.isNullOrEmpty() || !modules.containsKey(key)) {
            // The key may be null here, and the message then ends in "null".
            throw ModuleNotFoundException(key)
        }
        // The cast holds for entries added through registerModule, which binds impl to the same T.
        @Suppress("UNCHECKED_CAST")
        return modules[key] as T
    }

    /** The same lookup under the names some callers use. */
    fun <T : Module> getService(interfaceType: Class<T>): T = getModule(interfaceType)

    fun <T : Module> get(interfaceType: Class<T>): T = getModule(interfaceType)

    companion object {
        // getInstance and getDefault both return this same object.
        @JvmField val instance = ModuleManager()
        @JvmStatic fun getInstance() = instance
        @JvmStatic fun getDefault() = instance
    }
}
