/*
 * Reads a whole asset into a UTF-8 string. It returns null when opening or reading fails, and the
 * exception is printed rather than thrown.
 */
package app.settings

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Random

object AssetReader {
    private val random = Random()
    fun readAsset(
        context: Context,
        name: String
    ): String? {
        var result: String? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(name)
            val byteArrayOutputStream =
                ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var len: Int
            // Copies in 1024-byte chunks until read returns -1, so the whole asset is gathered
            // before it is decoded in one step.
            while (inputStream.read(buf).also { len = it } != -1) {
                byteArrayOutputStream.write(buf, 0, len)
            }
            result =
                String(byteArrayOutputStream.toByteArray(), Charset.forName("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
        }
        return result
    }
}
