/*
 * Extends BaseAdmobActivity with shared screen behaviour: progress and message dialogs, snackbars,
 * an offline warning, permission lists and rating prompts. onCreate builds the two MaterialDialog
 * fields and sets firebaseAnalytics. Later calls reuse those dialogs, and onDestroy dismisses them
 * along with any progress dialog. Each resume requests runtime permissions again while AppUtils
 * reports some missing. For HistoryActivity only, the launch hooks read one-shot preference flags
 * and post delayed checks on the main looper. Those checks show the premium offer or a rating
 * dialog, then clear the flag.
 */
package insect.identification.identifier.identity.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DataSnapshot

import insect.identification.identifier.identity.HistoryActivity
import insect.identification.identifier.identity.R
import insect.identification.identifier.identity.utils.AppUtils
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

open class BaseActivity : BaseAdmobActivity() {
    /**
     * At most one progress dialog lives here: showLoadingProgress replaces it, while
     * hideLoadingProgress and onDestroy dismiss it without clearing the field.
     */
    protected var progressDialog: ProgressDialog? = null
    var materialDialogCheckAppVersion: MaterialDialog? = null
    var materialDialog: MaterialDialog? = null
    /**
     * getPermissionByRequestCodeType matches incoming codes against these. CAMERA_FOR_SCAN_BARCODE
     * has no branch of its own there, so it gets the fallback camera-only list.
     */
    enum class PermissionTypeCodeRequest(val requestCode: Int) {
        CAMERA(9901),
        GALARY(9902),
        CAMERA_FOR_SCAN_BARCODE(9903),
        CAMERA_AND_GALARY(9904)
    }



    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Always apply the base context's configuration instead of the requested override
        var configuration = baseContext.resources.configuration
        super.applyOverrideConfiguration(configuration)
    }

    /**
     * The dialogs need the activity as context, so they are built after super.onCreate, once per
     * instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        materialDialog = MaterialDialog(this)
        materialDialogCheckAppVersion =  MaterialDialog(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        Log.i("setCastMenuVisible","2222")
        return super.onCreateOptionsMenu(menu)

    }
    // Does the screen size class count as "XLARGE"?
    fun isXLargeScreen(context: Context): Boolean {
        // Infix and binds tighter than >=, so the size bits are masked first. For example,
        // screenLayout 0x14 masks to 4 (XLARGE) and returns true, while 0x13 masks to 3 (LARGE)
        // and returns false.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, a denied permission is requested again each time the
        // screen comes back.
        if (!AppUtils.allPermissionsGranted(this)) {
            AppUtils.requestRuntimePermissions(this)
        }
    }

    override fun updateDataSnapshot(dataSnapshot: DataSnapshot) {
        super.updateDataSnapshot(dataSnapshot)
    }

    /**
     * Returns the first child of the content frame, the layout set with setContentView. It throws
     * if that frame is empty or its first child is not a ViewGroup.
     */
    fun Activity.getRootView(): ViewGroup =
        (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup

    /**
     * Runs the offer check 2000 ms after launch, so it lands after the rating check's 1000 ms
     * delay. Conditions short-circuit, so checkNetwork, which pops an offline dialog as a side
     * effect, only runs when both config flags are true. The flag is cleared only once the premium
     * screen is shown, so a failed check retries on a later launch.
     */
    override fun processShowIAPAfterLaunch() {
        super.processShowIAPAfterLaunch()
        if (this is HistoryActivity) {
            val sharedPreference = SharedPreferenceUtils(this)
            if (sharedPreference.getBoolean("isLaunchingTimeIAP", false)) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (showIAPAfterLaunch && enablePremium && checkNetwork() && !isPremiumUser()) {
                        showPremium()
                        sharedPreference.putBoolean("isLaunchingTimeIAP", false)
                    }
                }, 2000)
            }
        }
    }

    /**
     * If the premium conditions hold at the 1000 ms mark, nothing is shown and the flag stays set.
     * Otherwise rateApp runs when showRatingAfterLaunch allows it. When offline, checkNetwork's
     * dialog appears here too, and a second time if the IAP flag is also set.
     */
    override fun processShowRatingAfterLaunch() {
        super.processShowRatingAfterLaunch()
        if (this is HistoryActivity) {
            val sharedPreference = SharedPreferenceUtils(this)
            if (sharedPreference.getBoolean("isLaunchingTime", false)) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (showIAPAfterLaunch && enablePremium && checkNetwork() && !isPremiumUser()) {
                        // The premium offer is shown instead of the rating dialog
                    } else if (showRatingAfterLaunch) {
                        rateApp()
                        sharedPreference.putBoolean("isLaunchingTime", false)
                    }
                }, 1000)
            }

        }
    }



    /**
     * Builds a new dialog on every offline call. Back presses and outside touches cannot close it,
     * and the caller only gets false.
     */
    fun checkNetwork(): Boolean {
        if (!AppUtils.isNetworkAvailable(this)) {
            val dialog = MaterialDialog(this)
                .message(text = "Please check your internet connection or try again")
                .cancelOnTouchOutside(false)
                .cancelable(false)

            dialog.positiveButton(text = "Ok") {
            }
            dialog.show()

            return false
        }
        return true
    }

    /**
     * Every branch reassigns the list. For example, 9904 yields WRITE_EXTERNAL_STORAGE then
     * CAMERA, 9902 yields WRITE_EXTERNAL_STORAGE, and 9901, 9903 or any unknown code yields
     * CAMERA. It is open so subclasses can remap codes.
     */
    open fun getPermissionByRequestCodeType(requestPermissionCode: Int): Array<String> {
        var requestPermissionTypes: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (requestPermissionCode == PermissionTypeCodeRequest.CAMERA.requestCode) {
            requestPermissionTypes =
                arrayOf(Manifest.permission.CAMERA)
        } else if (requestPermissionCode == PermissionTypeCodeRequest.GALARY.requestCode) {
            requestPermissionTypes = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else if (requestPermissionCode == PermissionTypeCodeRequest.CAMERA_AND_GALARY.requestCode) {
            requestPermissionTypes = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
        } else {
            requestPermissionTypes =
                arrayOf(Manifest.permission.CAMERA)
        }
        return requestPermissionTypes
    }

    /**
     * Dismissing here keeps no dialog attached to the destroyed window, whichever of them was left
     * showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        materialDialogCheckAppVersion?.dismiss()
        materialDialog?.dismiss()
        progressDialog?.dismiss()
    }


    /**
     * The body is empty and super is not called, so grant results take effect only in subclasses
     * that override this.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    /**
     * An open hook that subclasses can override to react to a granted request code.
     */
    open fun onPermissionGranted(permissionRequestCode: Int) {

    }

    fun showLoadingProgress(msg: String) {
        // Skipping while finishing avoids showing a dialog on a window that is going away.
        if (isFinishing) {
            return
        }
        // Each call replaces the dialog in the field, dismissing the one shown before.
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(msg)
        progressDialog!!.show()
    }

    fun hideLoadingProgress() {
        // While finishing, nothing is dismissed here; onDestroy closes the dialog later.
        if (isFinishing) {
            return
        }

        if(progressDialog != null && progressDialog!!.isShowing){
            progressDialog!!.dismiss()
        }
    }

    /**
     * Without a callback, the message appears as a short snackbar on getRootView(). With one, the
     * shared materialDialog gets the new text, and its Ok button hands the same message back to
     * the callback. Before onCreate that dialog is null, and nothing is shown.
     */
    fun showNetworkErrorDetails(message: String, callback: ((String) -> Unit)? = null) {
        if (isFinishing) {
            return
        }
        if (callback == null) {
            showFastSnackMessageNoCallBack(getRootView(), message)
        } else {
            if (materialDialog != null) {
                materialDialog!!.message(
                    text = message
                )
                materialDialog!!.positiveButton(
                    R.string.ok_text
                ) {
                    callback.invoke(
                        message
                    )
                }
                materialDialog!!.show()
            }
        }


    }

    open fun showFastSnackMessageNoCallBack(onView: View, message: String) {
        val snackBar = Snackbar.make(
            onView,
            message,
            Snackbar.LENGTH_SHORT
        )
        snackBar.show()
    }

    /**
     * "" + message turns null into the text "null", so a null message shows "null" and is passed
     * to the callback as "null". The callback fires on any dismissal, whether timeout, swipe or
     * replacement.
     */
    open fun showFastSnackMessage(onView: View, message: String?, callback: ((String) -> Unit)? = null) {
        val snackBar = Snackbar.make(
            onView,
            "" + message,
            Snackbar.LENGTH_SHORT
        )
        snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {

            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                callback?.invoke("" + message)
            }
        })

        snackBar.show()
    }

    /**
     * Works like showFastSnackMessage but stays longer and takes only non-null text.
     */
    open fun showLongSnackMessage(onView: View, message: String, callback: ((String) -> Unit)? = null) {
        val snackBar = Snackbar.make(
            onView,
            message,
            Snackbar.LENGTH_LONG
        )
        snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {

            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                callback?.invoke(message)
            }
        })

        snackBar.show()
    }

    /**
     * Builds a fresh dialog each call. Only the positive button acts, by handing off to
     * AppUtils.rateOurApp.
     */
    fun showRatingDialog() {
        if (!isFinishing) {
            val materialDialog = MaterialDialog(this)
                .title(text = getString(R.string.rate_app))
                .message(text = getString(R.string.rate_out_app_on_play_store))
                .negativeButton(R.string.not_now) {
                }
                .positiveButton(R.string.ok_text) {
                    AppUtils.rateOurApp(this)
                }
            materialDialog.show()
        }
    }

    fun checkAndShowRatingByConfig() {
        // The counter is checked before it is incremented. With totalTrialThenShowRating 5, counts
        // 0 to 5 show nothing, while 10 and 15 show the dialog. If that setting is 0, any positive
        // count reaches the modulo and throws ArithmeticException.
        if (showRatingAfterTrial && totalTrialTimesForRating > totalTrialThenShowRating && totalTrialTimesForRating % totalTrialThenShowRating == 0) {
            showRatingDialog()
        }
        totalTrialTimesForRating = totalTrialTimesForRating + 1
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Whenever some view holds focus, the keyboard is hidden before every touch reaches the
        // normal dispatch, including taps into another text field.
        if (currentFocus != null) {
            AppUtils.hideKeyboardMachine(this)
        }
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Threshold 3 and session 7 go straight to the RatingDialog builder. Submitted feedback
     * becomes a mailto ACTION_SENDTO intent started with NEW_TASK. With no mail app, the
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    fun rateApp(){
        RatingDialog.Builder(this)
            .threshold(3F)
            .title("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
            .session(7)
            .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                override fun onFormSubmitted(feedback: String) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, feedback)
                    emailIntent.data = Uri.parse("mailto:feedback@mail.example")
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(emailIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(this@BaseActivity, "No email clients installed.", Toast.LENGTH_SHORT).show()
                    }
                }
            }).build().show()
    }

    /**
     * Unlike rateApp, this passes session 1 and sends the mail intent through a chooser, without
     * the NEW_TASK flag.
     */
    fun rateAppNow(){
        RatingDialog.Builder(this)
            .threshold(3F)
            .session(1)
            .title("Do your like our App?")
            .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                override fun onFormSubmitted(feedback: String) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.setData(Uri.parse("mailto:feedback@mail.example"))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, feedback)
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Feedback..."))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(this@BaseActivity, "No email clients installed.", Toast.LENGTH_SHORT).show()
                    }
                }
            }).build().show()
    }
}
