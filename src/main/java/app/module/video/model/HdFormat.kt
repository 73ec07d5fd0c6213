/*
 * An immutable clarity entry; as with any data class, equality covers id, label and sortOrder.
 */
package app.module.video.model

/** One clarity of a video as the server lists it: its tag id, its name and its place in the list. */
data class HdFormat(val id: Int, val label: String, val sortOrder: Int) {
    /** The tag id that stands for this clarity. */
    fun value(): Int = id

    /**
     * Returns the same id as value.
     */
    fun getCount(): Int = id
}
