// Stand-in for an encoded string bundle (h.n.a.b): holds no texts, so every lookup finds nothing.
package h.n.a

class b {
    /** The text for [code]; none here. */
    fun b(code: Int): String? = null

    /** Whether the bundle loaded; it never does here. */
    fun c(): Boolean = false
}
