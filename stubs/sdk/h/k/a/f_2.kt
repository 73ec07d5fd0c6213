// Stand-in for an obfuscated image-address loader of unknown origin (h.k.a.f_2): built with a context,
// a size and a cache folder; it knows no address mapping, so resolveUrl finds nothing (null).
package h.k.a

import android.content.Context
import java.io.File

class f_2 private constructor(val cacheDir: File?, val size: Int) {

    fun resolveUrl(url: String): String? = null

    class Builder internal constructor(private val context: Context?) {
        private var size = 0
        private var dir: File? = null

        fun d(size: Int): Builder { this.size = size; return this }
        fun c(dir: File): Builder { this.dir = dir; return this }
        fun a(): f_2 = f_2(dir, size)
    }

    companion object {
        @JvmStatic fun b(context: Context?): Builder = Builder(context)
    }
}
