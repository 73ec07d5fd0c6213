package app.core.common.feature.tracking

/** Category statistics shared by the content tabs. */
object PageTracker {
    /** The category reported when none is picked. */
    @JvmStatic
    fun defaultCategoryId(): Int = -1
}
