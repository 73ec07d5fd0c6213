package app.core

object MaskUtils {

    /**
     * Masks an email address.
     * A local part longer than 8 characters keeps only its first and last 4 characters,
     * e.g. "abcdefghij@mail.example" -> "abcd***ghij@mail.example"; shorter ones stay as they are.
     * @param email The email address to mask.
     * @return "" for a null or blank input, the input itself if it has no "@", else the masked address.
     */
    fun maskEmail(email: String?): String {
        if (email.isNullOrBlank()) return ""
        // Splits at the first "@", so any later "@" stays in the domain.
        if (!email.contains("@")) return email

        val username = email.substringBefore("@")
        val domain = email.substringAfter("@")

        return if (username.length > 8) {
            // Show first 4 characters and last 4 characters
            val prefix = username.substring(0, 4)
            // Over 8 characters means at least one is hidden, e.g. "abcdefghi" -> "abcd***fghi".
            val suffix = username.substring(username.length - 4)
            "$prefix***$suffix@$domain"
        } else {
            email
        }
    }
}
