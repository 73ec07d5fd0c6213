// Stand-in for the image picker library's capture strategy (h.w.a.n.a, not served here): where a
// photo is stored (public or not, the file provider's authority, the directory).
package h.w.a.n

class a(val isPublic: Boolean, val authority: String, val directory: String) {
    companion object {
        @JvmStatic fun b(isPublic: Boolean, authority: String, directory: String): a = a(isPublic, authority, directory)
    }
}
