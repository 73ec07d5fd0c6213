/*
 * Names the interests step's activity layout for Kotlin and Java callers.
 */
package app.main.login

/** Layouts of the interests step. */
object LayoutIds {
    @JvmField val interesting = R.layout.activity_interesting
}
