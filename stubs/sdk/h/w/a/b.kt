// Stand-in for the image picker library's MIME types (h.w.a.b, not served here).
package h.w.a

object b {
    /** Images. */
    @JvmStatic fun k(): Set<String> = setOf("image/*")
}
