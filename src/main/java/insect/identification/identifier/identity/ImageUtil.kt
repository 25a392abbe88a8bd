/*
 * Converts bitmaps to Base64 text, decodes bytes into bitmaps and rotates bitmaps.
 */
package insect.identification.identifier.identity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import java.io.ByteArrayOutputStream

object ImageUtil {
    private fun bitmapToBytes(image: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // JPEG at quality 80 is lossy, so decoding the Base64 result does not restore the original
        // pixels exactly.
        image.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        return outputStream.toByteArray()
    }

    fun bitmapToBase64(image: Bitmap): String {
        return Base64.encodeToString(bitmapToBytes(image), Base64.DEFAULT)
    }

    fun toBitmap(data: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    fun rotate(`in`: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // Builds a new bitmap through the rotation matrix with filtering on; a 90 degree turn
        // swaps width and height.
        return Bitmap.createBitmap(
            `in`,
            0,
            0,
            `in`.width,
            `in`.height,
            matrix,
            true
        )
    }
}
