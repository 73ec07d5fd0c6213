/*
 * Fixes the block list's types as 1 and 2 and returns the same list on every call.
 */
package block

/** The kinds of entry a user can block; the block list shows one tab and page per type, in this order. */
object BlockTypes {
    private val types = listOf(1, 2)

    fun getTypeList(): List<Int> = types
}
