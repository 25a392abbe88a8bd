/*
 * Shows a non-cancelable progress dialog with a transparent background, reusing one AlertDialog
 * for repeated show calls until dismiss discards it.
 */
package insect.identification.identifier.identity.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import insect.identification.identifier.identity.R
import javax.inject.Inject

class ProgressBarDialog @Inject constructor(private val activity: Activity) {
    var alertDialog: AlertDialog? = null
    fun show(){
        // A builder is made on every call but is used only when no dialog is held yet.
        val builder = AlertDialog.Builder(activity)
        builder.setView(activity.layoutInflater.inflate(R.layout.progress_dialog,null))
        builder.setCancelable(false)
        // Calling show while the dialog is already showing does nothing.
        if (alertDialog != null){
            if (!alertDialog!!.isShowing){
                alertDialog?.show()
            }
        }
        else{
            alertDialog = builder.create()
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog?.show()
        }
    }
    fun dismiss(){
        try {
            alertDialog?.dismiss()
        }
        catch (e: Exception){
            e.printStackTrace()
        }
        // Cleared even if dismiss threw, so the next show builds a fresh dialog.
        alertDialog = null
    }
}
