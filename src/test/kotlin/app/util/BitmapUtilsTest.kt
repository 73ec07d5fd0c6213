/*
 * Checks under Robolectric that BitmapUtils.computeScaleMatrix enlarges a photo whose long side is
 * below the minimum. The scale is read back from the Matrix's nine values.
 */
package app.util

import android.graphics.Matrix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BitmapUtilsTest {
    @Test
    fun aPhotoBelowTheMinimumSideIsEnlargedToIt() {
        // the upload scale of a 320x480 photo, bounds 1536 and 640: the long side grows to 640
        val values = FloatArray(9)
        BitmapUtils.computeScaleMatrix(320, 480, 1536, 640).getValues(values)
        // 480 is the long side, so both axes get 640/480 ≈ 1.333, which keeps the aspect ratio.
        assertEquals(640f / 480f, values[Matrix.MSCALE_X], 0.0001f)
        assertEquals(640f / 480f, values[Matrix.MSCALE_Y], 0.0001f)
    }
}
