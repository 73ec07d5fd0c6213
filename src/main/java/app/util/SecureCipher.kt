/*
 * Works like a per-instance version of the key derivation and text cipher above, with one shared
 * instance available through getInstance. initKey sets key from the package name and the passed
 * value, and encrypt and decrypt read it afterwards. Failures in encrypt or decrypt are logged and
 * give "".
 */
package app.util

import android.text.TextUtils
import android.util.Base64
import app.core.resources.AppInitializer
import app.log.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class SecureCipher {
    private var key: String?=null

    /**
     * prefix is an Int, but string concatenation prints it as "0". Example: uuid "u" and package
     * "p" give "u0p1".
     */
    private fun generateKey(packageName: String, uuid: String) {
        val salt = if (TextUtils.isEmpty(uuid)) "" else uuid
        val prefix = 0
        val rawKey = salt + prefix + packageName + packageName.length
        val keyHex = digestHex(rawKey)
        // digestHex gives "" when the digest is unavailable; the key is then shorter, not a crash
        key= keyHex.take(16)
    }

    /**
     * Works only while key is empty. The passed value is stored first and then replaced by the
     * derived key, so the raw argument is never used as key material. If the derived key comes out
     * empty, a later call tries again.
     */
    fun initKey(pkg: String, key: String){
        if(TextUtils.isEmpty(this.key)){
            this.key=key
            generateKey(pkg,key)
        }
    }

    /**
     * Calling this before initKey makes key!! throw inside the try, so the result is "".
     */
    fun encrypt(plainText: String): String {
        try {
            val cipherTransformation = AppInitializer.getTranslatedString(30389)
            val keyAlgorithm = AppInitializer.getTranslatedString(30391)
            val cipher = Cipher.getInstance(cipherTransformation)
            val secretKeySpec = SecretKeySpec(key!!.toByteArray(Charsets.UTF_8), keyAlgorithm)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            val base64Encrypted = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            return base64Encrypted
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return ""
    }

    /**
     * Any decode, key or padding failure is caught and gives "". Output from encrypt can only be
     * read back with the same derived key.
     */
    fun decrypt(encryptedData: String?): String {
        try {
            val cipherTransformation = AppInitializer.getTranslatedString(30389)
            val keyAlgorithm = AppInitializer.getTranslatedString(30391)
            val encryptedBytes = Base64.decode(encryptedData, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(cipherTransformation)
            val secretKeySpec = SecretKeySpec(key!!.toByteArray(Charsets.UTF_8), keyAlgorithm)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return ""
    }

    /**
     * 生成摘要
     * 16进制字符串
     */
    private fun digestHex(data: String): String {
        var raw = ""
        if (data.isNotEmpty()) {
            try {
                val algorithmName = AppInitializer.getTranslatedString(30390)
                val md = MessageDigest.getInstance(algorithmName)
                md.update(data.toByteArray(Charsets.UTF_8))
                val digestBytes = md.digest()
                val sb = StringBuilder()
                for (b in digestBytes) {
                    val i = b.toInt() and 0xFF
                    val hex = Integer.toHexString(i)
                    if (hex.length == 1) {
                        sb.append('0') // 补全单个字符
                    }
                    sb.append(hex)
                }
                raw = sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                Logger.logException(e)
            }
        }
        return raw
    }

    /**
     * The key is stored per instance, so only callers that share INSTANCE share one key. An object
     * made with the public constructor starts with no key.
     */
    companion object {
        private val INSTANCE = SecureCipher()
        fun getInstance(): SecureCipher {
            return INSTANCE
        }
    }

}
