/*
 * One eagerly built instance serves all callers, and translate() returns null for every input.
 */
package app.core.translation

/**
 * Translates a looked-up text into the user's language. The commit holds no translation tables,
 * so nothing is translated and callers keep the original text.
 */
class Translator private constructor() {

    /** The translation of [text], or null when there is none. */
    fun translate(text: String): String? = null

    companion object {
        private val instance = Translator()

        /**
         * Static, so Java code calls Translator.getInstance() directly.
         */
        @JvmStatic
        fun getInstance(): Translator = instance
    }
}
