/*
 * Both fields hold the same style id, as static fields for Java.
 */
package app

/** Default themes of the app's dialogs. */
object DefaultValues {
    @JvmField val dialogTheme = R.style.ShellDialog
    @JvmField val dialogStyle = R.style.ShellDialog
}
