/*
 * Turns a bitmap into full-quality JPEG bytes or a single-line Base64 string, and loads an image
 * from a content Uri as a bitmap that is scaled and turned upright. loadRotatedBitmap builds its
 * scale from computeScaleMatrix, adds the EXIF rotation to the same matrix, and applies both in
 * one createBitmap call.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import app.log.Logger
import java.io.ByteArrayOutputStream

object BitmapUtils {
    fun toJpegBytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    fun toBase64(bitmap: Bitmap?): String? {
        val bytes = bitmap?.let { toJpegBytes(it) } ?: return null
        // Base64.DEFAULT adds line breaks, so all whitespace is removed to give one continuous
        // string.
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT).replace(Regex("[\\s*\t\n\r]"), "")
        return base64
    }

    /**
     * Returns null if the Uri can't be opened or decoded, or on any other exception, because the
     * whole body is inside one catch.
     */
    fun loadRotatedBitmap(context: Context, uri: Uri): Bitmap? {
        var inputImage: Bitmap
        var outImage: Bitmap?
        try {
            // The first stream is used up by decoding, so the EXIF step below has to open the Uri
            // a second time.
            inputImage = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, null) }!!
            // Uses a long side of at most 1536 and a short side of at least 640.
            val matrix = computeScaleMatrix(
                inputImage.width, inputImage.height, 1536, 640
            )

            val inputStream = context.contentResolver.openInputStream(uri)
            val orientation = inputStream.use {
                (if (inputStream == null) null else ExifInterface(inputStream))!!.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
            // Only the three plain rotations are applied; mirrored or transposed orientations fall
            // through to else and leave only the scale.
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> {}
                // postRotate runs after the scale that is already in the matrix, so createBitmap
                // both resizes and rotates in one pass.
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                else -> {}
            }
            // The last argument enables filtering, which smooths the result when it is scaled.
            inputImage = Bitmap.createBitmap(
                inputImage, 0, 0,
                inputImage.width, inputImage.height, matrix, true
            )
            outImage = inputImage
        } catch (e: Exception) {
            e.printStackTrace()
            outImage = null
        }

        return outImage
    }

    /**
     * Builds a uniform scale. Example: 400x300 with minSide 640 is below the minimum, so scale =
     * 640/400 = 1.6, giving 640x480. Example: 3000x2000 with maxSide 1536 is above the maximum, so
     * scale = 1536/3000 = 0.512, giving 1536x1024. Sizes already inside both bounds keep scale 1.
     */
    fun computeScaleMatrix(width: Int, height: Int, maxSide: Int, minSide: Int): Matrix {
        val matrix = Matrix()

        var scale = 1f
        // The minimum check runs first, so the maximum check is used only when neither side is
        // below minSide.
        if (width < minSide || height < minSide) {
            val longSide = (if (width < height) height else width).toFloat()
            scale = minSide / longSide
        } else if (width > maxSide || height > maxSide) {
            if (width >= height)
                scale = maxSide.toFloat() / width
            else
                scale = maxSide.toFloat() / height

        }
        try {
            matrix.postScale(scale, scale)
        } catch (err: Exception) {
            Logger.logMessage(err.toString())
        }
        return matrix
    }
}
