/*
 * Checks and requests the camera permission for an activity.
 */
package insect.identification.identifier.identity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks (Android 6 and later ask for dangerous permissions at run time).
 */
object MarshmallowPermissions {
    /**
     * The activity's permission-result callback receives this code for the request made below,
     * which is how it tells this request apart from others.
     */
    const val CAMERA_PERMISSION_REQUEST_CODE = 2

    fun checkPermissionForCamera(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun requestPermissionForCamera(activity: Activity) {
        // Returns at once; the user's answer arrives later through that callback.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }
}
