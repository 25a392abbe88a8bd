package insect.identification.identifier.identity.api.request

import android.graphics.Bitmap
import android.util.Base64

import com.google.gson.annotations.SerializedName

import java.io.ByteArrayOutputStream

/** Define the structure of the request used when posting a single image from storage or camera  */
class SingleProcessRequestGG {
    /**
     * Plain base64 under "rawData", with no data URI prefix.
     */
    @SerializedName("rawData")
    private var rawData: String

    /** Instantiates a new Single process request.  */
    internal constructor(bm: Bitmap) {
        rawData = bitmapToBase64(bm)
    }

    constructor(fileBytes : ByteArray?) {
        // Base64.DEFAULT wraps lines, so this payload can contain newlines.
        rawData = Base64.encodeToString(fileBytes, Base64.DEFAULT)
    }

    /**
     * bitmapToBase64 convert bitmap to base64 string
     */
    private fun bitmapToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        // NO_WRAP yields one unbroken line, unlike the DEFAULT encoding of raw bytes.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }
}
