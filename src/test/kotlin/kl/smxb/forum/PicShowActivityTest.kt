/*
 * Checks that PicShowActivity, opened through its own start helper with a file URI, loads and
 * shows that picture. A 40×30 PNG of one solid colour is written to a temp file. The intent caught
 * by Screens.nextStarted is built into a real activity, and the test waits until the
 * PinchImageView holds a BitmapDrawable, then samples its centre pixel. GraphicsMode NATIVE makes
 * Bitmap encoding, decoding and getPixel work on real pixel data under Robolectric.
 */
package kl.smxb.forum

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.base.BaseApplication
import app.common.forum.ResId
import kl.smxb.forum.ui.activity.PicShowActivity
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.telribex.wowbox.Screens
import kl.smxb.base.ui.PinchImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class PicShowActivityTest {

    /**
     * Runs before each test, so the application is in its ready state before any activity is
     * built.
     */
    @Before
    fun appReady() {
        (RuntimeEnvironment.getApplication() as BaseApplication).markReady()
    }


    @Test
    fun showsThePostImageItIsStartedWith() {
        val picture = File.createTempFile("post", ".png").apply { deleteOnExit() }
        // One solid colour means any pixel matches, so the centre check holds even if the view
        // scales or crops the image. PNG is lossless and ignores the quality of 100, so the colour
        // comes back exactly.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0, 160, 80)) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The way the post detail screen opens a post's picture.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PicShowActivity.start(host, picture.toURI().toString())
        val intent = Screens.nextStarted()!!
        assertEquals(PicShowActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PicShowActivity::class.java, intent).setup().get()

        val image = screen.findViewById<PinchImageView>(ResId.ivPicture)
        Screens.pump(10000) { image.drawable is BitmapDrawable }
        val shown = (image.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(0, 160, 80), shown.getPixel(shown.width / 2, shown.height / 2))
    }
}
