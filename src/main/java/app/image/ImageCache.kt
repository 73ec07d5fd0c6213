/*
 * Singleton that holds one f_2, built on the first init call. Later calls keep the existing
 * instance. The builder gets a directory made of the context's cache path followed by the
 * translated string for 30082.
 */
package app.image

import android.content.Context
import app.core.resources.AppInitializer
import h.k.a.f_2
import java.io.File

class ImageCache {

    private constructor()

    var loader: f_2? = null
        private set

    companion object {
        private val instance = ImageCache()

        /**
         * The singleton instance.
         */
        fun getInstance(): ImageCache {
            return instance
        }
    }

    fun init(appContext: Context?) {
        if (loader == null) {
            // A null context gives an empty prefix, so the path is that string alone.
            val cacheDir = appContext?.cacheDir?.absolutePath ?: ""
            val builder = f_2.b(appContext)
            builder.d(10)
            builder.c(File("$cacheDir${AppInitializer.getTranslatedString(30082)}"))
            loader = builder.a()
        }
    }

}
