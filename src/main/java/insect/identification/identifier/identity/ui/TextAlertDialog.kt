/*
 * Asks the user for one line of text in a dialog and passes it to a callback when Add is pressed.
 */
package insect.identification.identifier.identity.ui

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import insect.identification.identifier.identity.R
import javax.inject.Inject

class TextAlertDialog @Inject constructor(private val activity: Activity) {
    /**
     * title and text are string resource IDs.
     */
    fun show(title: Int, text:Int, callback: (text: String) -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(text)
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        builder.setView(input)
        // The callback receives the raw text, which may be empty; Cancel closes the dialog without
        // calling it.
        builder.setPositiveButton(R.string.add) { _, _ -> callback(input.text.toString()) }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
        builder.create().show()
    }
}
