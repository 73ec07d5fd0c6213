/*
 * Reads the device language, brand, model, OS release, SDK level and supported ABIs from Locale
 * and Build, and returns each as a plain value.
 */
package app.util

import android.annotation.TargetApi
import android.os.Build
import android.text.TextUtils
import app.core.resources.AppInitializer
import java.util.LinkedHashSet
import java.util.Locale

/**
 * @description 获取设备信息工具类
 */
object DeviceInfo {
    /**
     * 获取手机当前语言
     */
    fun getLanguage2(): String {
        // Gives only the language code of the default locale, without the region.
        val locale = Locale.getDefault()
        return locale.language // 返回 "zh" 表示中文，"en" 表示英文等
    }

    /**
     * 获取手机品牌
     */
    val brand: String
        get() = Build.BRAND

    /**
     * 获取手机支持的ABI列表
     */
    @get:TargetApi(Build.VERSION_CODES.LOLLIPOP)
    val supportedAbis: String get() {
        // LinkedHashSet removes duplicates, because SUPPORTED_ABIS repeats the 32-bit and 64-bit
        // entries. It also keeps the order: 32-bit ABIs first, then 64-bit ABIs, then anything
        // left.
        val abis = LinkedHashSet<String>()
        var abisTmp: Array<out String> = Build.SUPPORTED_32_BIT_ABIS
        for (abi in abisTmp) {
            if (TextUtils.isEmpty(abi)) continue
            abis.add(abi)
        }
        abisTmp = Build.SUPPORTED_64_BIT_ABIS
        for (abi in abisTmp) {
            if (TextUtils.isEmpty(abi)) continue
            abis.add(abi)
        }
        abisTmp = Build.SUPPORTED_ABIS
        for (abi in abisTmp) {
            if (TextUtils.isEmpty(abi)) continue
            abis.add(abi)
        }
        val sb = StringBuilder()
        var i = 0
        // This is the index of the last ABI, so the separator is placed between entries and never
        // after the last one.
        val length = abis.size - 1
        for (abi in abis) {
            sb.append(abi)
            // The separator is a resource string looked up by its id.
            if (i < length) sb.append(AppInitializer.getTranslatedString(30396))
            ++i
        }
        return sb.toString()
    }

    /**
     * 获取手机型号
     */
    val model: String
        get() = Build.MODEL

    /**
     * 获取手机系统版本号
     */
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * 获取手机SDK版本号
     */
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
}
