/*
 * Base64-decodes the input and reads the bytes as UTF-8 text, then passes that text to the
 * callback synchronously on the calling thread.
 */
package insect.identification.identifier.identity.utils

import android.util.Base64

import java.nio.charset.Charset

object EncryptUtils {

    fun decryptData(toDecrypt: String, callback: (dataDecrypted: String) -> Unit) {
        val encryptedData: ByteArray = Base64.decode(toDecrypt, Base64.DEFAULT)
        val decryptedString = String(encryptedData, Charset.forName("UTF-8"))
        LogUtils.d("hugo", "decryptSuccess $decryptedString")
        callback.invoke(decryptedString)
    }
}
