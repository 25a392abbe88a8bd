// Replacement for the SmartImagePicker library, which no registry here serves. It offers the gallery
// and the camera through Intents, copies the picked image into imageFile, and calls back with that
// file's Uri.
package com.myhexaville.smartimagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

fun interface OnImagePickedListener {
    fun onImagePicked(imageUri: Uri)
}

class ImagePicker(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val listener: OnImagePickedListener
) {
    val imageFile = File(activity.cacheDir, "picked_${System.currentTimeMillis()}.jpg")

    /** Opens a chooser of gallery apps, with the camera apps too when withCamera is set. */
    fun choosePicture(withCamera: Boolean) {
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val chooser = Intent.createChooser(gallery, "Choose a picture")
        if (withCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
        }
        if (fragment != null) fragment.startActivityForResult(chooser, PICK_IMAGE_REQUEST_CODE)
        else activity.startActivityForResult(chooser, PICK_IMAGE_REQUEST_CODE)
    }

    /**
     * A gallery answers with the image's Uri, a camera with a thumbnail Bitmap in the "data" extra;
     * either is written to imageFile before the listener is called. Other results are ignored.
     */
    fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val uri = data.data
        val thumbnail = data.extras?.get("data") as? Bitmap
        if (uri != null) {
            activity.contentResolver.openInputStream(uri)!!.use { input ->
                imageFile.outputStream().use { input.copyTo(it) }
            }
        } else if (thumbnail != null) {
            imageFile.outputStream().use { thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } else {
            return
        }
        listener.onImagePicked(Uri.fromFile(imageFile))
    }

    companion object {
        const val PICK_IMAGE_REQUEST_CODE = 0x3A7
    }
}
