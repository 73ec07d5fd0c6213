/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. clearCache and getCacheSizeText walk the same pair of
 * directories, using deleteRecursive and getDirSize to go through subfolders. formatSize then
 * turns the byte total into a one-decimal figure followed by a translated unit label.
 */
package app.core

import android.content.Context
import android.os.Environment
import app.core.resources.AppInitializer
import java.io.File
import java.math.BigDecimal

object CacheManager {

    fun clearCache(context: Context) {
        val cacheDir = context.cacheDir
        deleteRecursive(cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteRecursive(context.externalCacheDir)
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because a directory must be empty
     * before it can be deleted. The first child that fails to delete stops the walk and returns
     * false, leaving the remaining entries in place.
     */
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.list()) {
                if (!deleteRecursive(File(fileOrDirectory, child))) {
                    return false
                }
            }
        }
        return fileOrDirectory!!.delete()
    }

    fun getCacheSizeText(context: Context): String {
        var cacheSize = getDirSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getDirSize(context.externalCacheDir)
        }
        return formatSize(cacheSize.toDouble())
    }

    /**
     * Sums file lengths recursively. Any exception, including one from a null dir, is printed and
     * the total gathered so far is returned, so a failure gives a partial or zero size instead of
     * throwing.
     */
    fun getDirSize(dir: File?): Long {
        var dirSize = 0L
        try {
            for (file in dir!!.listFiles()) {
                dirSize += if (file.isDirectory) {
                    getDirSize(file)
                } else {
                    file.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dirSize
    }

    /**
     * Picks the unit by magnitude: under 1 GiB shows megabytes, under 1024 GiB gigabytes,
     * otherwise terabytes. For example, 1,572,864 bytes / 1024 / 1024 = 1.5, which rounds half-up
     * to "1.5" followed by the first label.
     */
    fun formatSize(size: Double): String {
        return if (size / 1024 / 1024 / 1024 < 1) {
            BigDecimal((size / 1024 / 1024).toString())
                .setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + AppInitializer.getTranslatedString(30366)
        } else if (size / 1024 / 1024 / 1024 < 1024) {
            BigDecimal((size / 1024 / 1024 / 1024).toString())
                .setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + AppInitializer.getTranslatedString(30367)
        } else {
            BigDecimal(size / 1024 / 1024 / 1024 / 1024)
                .setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + AppInitializer.getTranslatedString(30368)
        }
    }
}
