package insect.identification.identifier.identity.api.request

import android.graphics.Bitmap
import android.util.Base64

import com.google.gson.annotations.SerializedName

import java.io.ByteArrayOutputStream

/** Define the structure of the request used when posting a single image from storage or camera  */
class SingleProcessRequest {
    /**
     * Sent under the JSON key "url" as a data URI header awaiting its payload.
     */
    @SerializedName("url")
    private var url = "data:image/jpeg;base64"

    /** Instantiates a new Single process request.  */
    internal constructor(bm: Bitmap) {
        // The comma splits header from payload, giving "data:image/jpeg;base64,<payload>".
        url += ",${bitmapToBase64(bm)}"
    }

    constructor(fileBytes : ByteArray?) {
        // Raw bytes are labelled image/jpeg whatever their real format.
        url += ",${Base64.encodeToString(fileBytes, Base64.DEFAULT)}"
    }

    /**
     * bitmapToBase64 convert bitmap to base64 string
     */
    private fun bitmapToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // JPEG quality 80 of 100.
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }
}
