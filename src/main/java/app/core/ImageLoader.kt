/*
 * Loads images with Glide, mostly straight into an ImageView, through variants that differ in
 * placeholder, disk-cache strategy and target size. Each method that takes a URL trims it first.
 * loadDrawable is the only blocking call and returns the drawable itself instead of filling a
 * view.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException

object ImageLoader {

    /**
     * Blocks the calling thread on Glide's future until the image is decoded, so it must not run
     * on the main thread. A failed or interrupted load is printed and yields null.
     */
    fun loadDrawable(context: Context, url: String?): Drawable? {
        var finalUrl = url
        try {
            // A null url stays null through the safe call and is passed to Glide as is.
            finalUrl = finalUrl?.trim()
        } catch (e: Exception) {
            // Keep the untrimmed url if trimming fails
        }
        return try {
            Glide.with(context)
                .load(finalUrl)
                .submit().get() as Drawable
        } catch (e: ExecutionException) {
            e.printStackTrace(); null
        } catch (e: InterruptedException) {
            e.printStackTrace(); null
        }
    }

    fun loadResource(imageView: ImageView, resId: Int, isCircle: Boolean = true) {
        Glide.with(imageView)
            .load(resId)
            .placeholder(if (isCircle) R.drawable.placeholder_circle else R.drawable.placeholder)
            .into(imageView)
    }

    fun loadUrl(imageView: ImageView, url: String, isCircle: Boolean = true) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        Glide.with(imageView)
            .load(finalUrl)
            .placeholder(if (isCircle) R.drawable.placeholder_circle else R.drawable.placeholder)
            .into(imageView)
    }

    /**
     * DiskCacheStrategy.DATA keeps only the downloaded source data on disk, not the resized
     * results.
     */
    fun loadWithDefaults(imageView: ImageView, url: String) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        Glide.with(imageView)
            .load(finalUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
            .placeholder(R.drawable.placeholder)
            .into(imageView)
    }

    fun loadResized(imageView: ImageView, url: String, width: Int, height: Int) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        Glide.with(imageView)
            .load(finalUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
            .placeholder(R.drawable.placeholder)
            .override(width, height)
            .into(imageView)
    }

    /**
     * Only the comparison of width and height is used; the target size comes from the screen
     * width, with integer division truncating. On a 1080px-wide screen, portrait gives 1080*46/75
     * = 662 by 662*34/23 = 978, and landscape gives 1080*14/15 = 1008 by 1008*43/70 = 619.
     */
    fun loadScaledImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        val deviceWidth = context.resources.displayMetrics.widthPixels
        val targetWidth: Int
        val targetHeight: Int
        val glideRequest: RequestBuilder<Drawable>

        if (width < height) { // Portrait orientation
            targetWidth = deviceWidth * 46 / 75
            targetHeight = targetWidth * 34 / 23
            glideRequest = Glide.with(imageView).load(finalUrl)
        } else { // Landscape orientation
            targetWidth = deviceWidth * 14 / 15
            targetHeight = targetWidth * 43 / 70
            glideRequest = Glide.with(imageView).load(finalUrl)
        }

        glideRequest
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
            .placeholder(R.drawable.placeholder)
            .override(targetWidth, targetHeight)
            .into(imageView)
    }

    /**
     * Skips the memory cache, so each display reads again from disk or network.
     * DiskCacheStrategy.ALL stores both the source data and the transformed data on disk.
     */
    fun loadCircular(imageView: ImageView, url: String) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        Glide.with(imageView)
            .load(finalUrl)
            .placeholder(R.drawable.placeholder_circle)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(imageView)
    }

    /**
     * No placeholder or cache options are set, so Glide's defaults apply.
     */
    fun loadRaw(imageView: ImageView, url: String) {
        val finalUrl = try { url.trim() } catch (e: Exception) { url }
        Glide.with(imageView)
            .load(finalUrl)
            .into(imageView)
    }
}
