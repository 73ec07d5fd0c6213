/*
 * Holds one shared enabled flag, true by default, reached through instance.
 */
package app.prefs2

class ToggleState {
    var enabled: Boolean = true

    companion object {
        @JvmStatic
        val instance: ToggleState = ToggleState()
    }
}
