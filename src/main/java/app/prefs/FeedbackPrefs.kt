/*
 * Keeps two in-memory flags in one shared instance, reached through instance or getInstance().
 * Both start false, nothing here saves them, and only the two setters can change them.
 */
package app.prefs

/**
 * The me area's flags: whether the feedback red dot shows (a reply waits unread) and whether the
 * avatar changed since the me screen last loaded it.
 */
class FeedbackPrefs private constructor() {
    var isVisible = false
        private set
    var isAvatarChanged = false
        private set

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun setAvatarUpdated(changed: Boolean) {
        isAvatarChanged = changed
    }

    companion object {
        @JvmField
        val instance = FeedbackPrefs()

        @JvmStatic
        fun getInstance(): FeedbackPrefs = instance
    }
}
