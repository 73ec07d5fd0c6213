/*
 * Each call returns a new read-only list holding the same seven keys, 2 through 8.
 */
package app.core.resources.module

/**
 * The keys of the data managers that DataManagerRegistry starts, in start order: account (2),
 * modules (3), referrers (4), ad id (5), session (6), stores (7), props (8).
 */
object ModuleIdProvider {
    @JvmStatic
    fun moduleIds(): List<Int> = listOf(2, 3, 4, 5, 6, 7, 8)
}
