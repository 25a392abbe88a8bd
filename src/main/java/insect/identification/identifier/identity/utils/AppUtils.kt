/*
 * Gathers stateless Android helpers in one Kotlin object: fragment transactions, soft-keyboard
 * control, view animations, dp/px and screen measurements, share, rate and email intents, Gson
 * parsing, preference-backed token, user ID and language values, number-format checks and runtime
 * permission checks. Most methods take a Context, Activity or View from the caller and keep
 * nothing between calls. The exceptions are keyStore and keyGenerator, which generateKey fills and
 * generateCipher then reads, so generateCipher calls generateKey first. The other exception is
 * userAgentCached, which getUserAgent only reads and which must hold a value before that call.
 * Several helpers catch failures and return 0, an empty string or an empty list instead of
 * throwing.
 */
package insect.identification.identifier.identity.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.telephony.TelephonyManager
import android.text.Html
import android.text.InputType
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import insect.identification.identifier.identity.BuildConfig
import insect.identification.identifier.identity.R

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStore
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import org.json.JSONException
import org.json.JSONObject

/**
 * Being an object, there is one instance per process, so its lateinit and cached fields are shared
 * by every caller.
 */
object AppUtils {

    /**
     * The package name is appended to these two prefixes. rateOurApp tries the market-scheme form
     * first and falls back to the web form, while the share methods always use the web form.
     */
    private val GOOGLE_HOST_PLAY_STORE = "https://play.google.com/store/apps/details?id="
    private val GOOGLE_HOST_MARKET_PLAY_STORE = "market://details?id="
    /**
     * getUserAgent reads this with !!, so it must be assigned before that call or a
     * NullPointerException is thrown.
     */
    internal var userAgentCached: String? = null

    private val HEIGHT_INDEX = 1
    /**
     * WIDTH_INDEX is 0 and HEIGHT_INDEX is 1, so the list from getScreenSize is always [width,
     * height].
     */
    private val WIDTH_INDEX = 0
    /**
     * Both keystore fields are assigned only in generateKey; reading either before that runs
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var keyStore: KeyStore
    internal lateinit var keyGenerator: KeyGenerator

    /**
     * The fragment's simple class name is used as both the tag and the back-stack entry name, so
     * two fragments of the same class share a tag. commit() schedules the transaction, so the new
     * fragment is not in place yet when this returns.
     */
    fun replaceFragmentWithBackstack(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int
    ) {
        fragmentManager.beginTransaction().replace(containerId, fragment, fragment::class.java.simpleName)
            .addToBackStack(fragment::class.java.simpleName).commit()
    }

    /**
     * Unlike replace, add keeps the fragment already in the container and layers the new one over
     * it; pressing back pops only the new one.
     */
    fun addFragmentWithBackstack(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int
    ) {
        fragmentManager.beginTransaction().add(containerId, fragment, fragment::class.java.simpleName)
            .addToBackStack(fragment::class.java.simpleName).commit()
    }

    /**
     * If no view has focus, currentFocus!! throws, and the empty catch turns the call into a
     * no-op.
     */
    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken, 0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * pathImage is relative to the assets folder. A missing file raises IOException, which is
     * printed, and the ImageView is left unchanged.
     */
    fun setImageByAssetPath(context: Context, pathImage: String, imageView: ImageView) {
        try {
            // get input stream
            val ims = context.assets.open(pathImage)
            // load image as Drawable
            val d = Drawable.createFromStream(ims, null)
            // set image to ImageView
            imageView.setImageDrawable(d)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

    }
  
    fun hideViewWithZoomOut(view: View) {

        // A view that is already gone is skipped, so the zoom-out does not replay on it.
        if (view.visibility === View.GONE) {
            return
        }

        // The true argument makes both child animations share the set's interpolator.
        val set = AnimationSet(true)

        var animation: Animation = AlphaAnimation(1.0f, 0.0f)
        set.addAnimation(animation)

        // This constructor treats view.pivotX and view.pivotY as absolute pixel coordinates; the
        // view shrinks to a tenth of its size around that point.
        animation = ScaleAnimation(
            1.0f, 0.1f, 1.0f, 0.1f,
            view.pivotX, view.pivotY
        )
        set.addAnimation(animation)

        // A duration set on the AnimationSet overrides the durations of its children.
        set.duration = 250
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // fillAfter is not set, so the view would snap back to full size and opacity here;
            // hiding it at this moment prevents that flash.
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        view.startAnimation(set)
    }


    /**
     * Walks the view tree depth-first from view. Every view that is not an EditText gets a touch
     * listener that hides the keyboard, replacing any touch listener it already had, and each
     * ViewGroup is recursed into so nested children are covered too.
     */
    fun setupUIForClosingKeyboardTouchOutside(activity: Activity,view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(activity)
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {

            for (i in 0 until view.childCount) {

                val innerView = view.getChildAt(i)

                AppUtils.setupUIForClosingKeyboardTouchOutside(activity, innerView)
            }
        }
    }
  
    /**
     * The margins are raw pixels. When the layout params are not MarginLayoutParams, or are null,
     * nothing changes.
     */
    fun setMargins(forView: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (forView.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = forView.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            // Changing the existing params object in place does not schedule a layout pass, so
            // requestLayout is needed for the new margins to show.
            forView.requestLayout()
        }
    }

    /**
     * clazz must be the array class, for example Array<Foo>::class.java, because Gson needs a
     * concrete array type for T. An empty string returns an empty list without calling Gson.
     * Gson's own parse errors are not JSONException and propagate unchanged.
     */
    @Throws(JSONException::class)
    fun <T> parseResponseToArray(response: String, clazz: Class<Array<T>>): List<T> {
        var myTypes:Array<T>? = null
        if(response != "")
        {
            val gson = Gson()
            myTypes = gson.fromJson(response, clazz)
        }
        // Gson returns null for the JSON literal null, and that case also ends up as an empty
        // list.
        return myTypes?.toList() ?: emptyList()
    }

    /**
     * The JSONObject is turned back into a string so that Gson can map it onto clazz.
     */
    @Throws(JSONException::class)
    fun <T> parseResponseToModel(response: JSONObject, clazz: Class<T>): T {
        val gson = Gson()
        return gson.fromJson(response.toString(), clazz)
    }

    /**
     * Creates a 256-bit AES key inside the Android keystore under the alias that generateCipher
     * later reads. The key requires user authentication before use. load(null) has to run before
     * the keystore can be queried.
     */
    fun generateKey() {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        keyStore.load(null)
        // The block mode and padding here must match the transformation string in generateCipher.
        keyGenerator.init(
            KeyGenParameterSpec.Builder("KeystoreName", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setKeySize(256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        keyGenerator.generateKey()
    }

    /**
     * Generates a new key on every call, then returns an AES/CBC/PKCS7 cipher set up for
     * encryption with it. init picks a random IV, which a caller must read from cipher.iv to
     * decrypt later. Because the key requires user authentication, the cipher works only after the
     * user authenticates, for example through a biometric prompt's CryptoObject.
     */
    fun generateCipher(): Cipher {
        generateKey()
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7
        )
        val key = keyStore.getKey("KeystoreName", null) as SecretKey
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher
    }

    fun getStatusBarHeight(context: Context): Int {
        val result: Int
        // getIdentifier looks up the platform dimension by name and returns 0 when it is absent,
        // so the height then falls back to 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else result = 0;

        return result
    }

    /**
     * Both ends are inclusive. For min 3 and max 5, nextInt(3) gives 0..2, and adding 3 gives
     * 3..5. max must be at least min, because nextInt throws for a bound of 0 or less.
     */
    fun rangeMinMax(min: Int, max: Int): Int {
        val rand = Random()
        return rand.nextInt(max - min + 1) + min
    }

    /**
     * Any text that is not an Int gives 0, including "", "1.5" and values beyond Int range. A real
     * 0 therefore cannot be told apart from a failed parse.
     */
    fun parseInt(value: String): Int {
        return try {
            value.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Uses the same 0 fallback as parseInt: "1.5" gives 1.5f and "abc" gives 0f.
     */
    fun parseFloat(value: String): Float {
        return try {
            value.toFloat()
        } catch (e: Exception) {
            0f
        }
    }

    /**
     * Shows the keyboard only when the view's window has focus and the view accepts focus;
     * otherwise it returns silently. SHOW_IMPLICIT marks this as an implicit request, which the
     * system may ignore.
     */
    fun showKeyboardMachine(context: Context?, view: View?) {
        if (context == null || view == null) return
        if (!view.hasWindowFocus()) return
        if (!view.requestFocus()) return
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * toggleSoftInput toggles rather than shows, so if the keyboard is already visible this call
     * hides it.
     */
    fun forceShow(context: Context) {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun forceHide(activity: Activity, editText: EditText) {
        // When focus is not on an EditText, it is moved to editText first. editText's window token
        // is then used to hide the keyboard, and the window's soft-input mode keeps it hidden.
        if (activity.currentFocus == null || activity.currentFocus !is EditText) {
            editText.requestFocus()
        }
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED, for example by
        // forceShow.
        imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * A null activity or a missing focused view makes the call a no-op. It checks for these up
     * front, whereas hideSoftKeyboard relies on a caught exception.
     */
    fun hideKeyboardMachine(activity: Activity?) {
        if (activity == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus
        currentFocusedView?.let {
            imm.hideSoftInputFromWindow(
                currentFocusedView.windowToken,
                0
            )
        }
    }

    fun showCenteredToastMessage(activity: Context, string: String) {
        val toast = Toast.makeText(activity, string, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun html2text(context: Context, html: String): String {
        // Renders the HTML to a Spanned and keeps only its plain text. FROM_HTML_MODE_LEGACY on
        // API 24+ matches what the older one-argument call does below it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // for 24+ API
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            // or for older APIs
            Html.fromHtml(html).toString()
        }

    }

    fun getToolbarHeight(context: Context): Int {
        // Resolves the theme's actionBarSize attribute to pixels, or 0 if the theme does not
        // define it. recycle must follow because the TypedArray comes from a shared pool.
        val styledAttributes = context.theme.obtainStyledAttributes(
            intArrayOf(R.attr.actionBarSize)
        )
        val toolbarHeight = styledAttributes.getDimension(0, 0f).toInt()
        styledAttributes.recycle()

        return toolbarHeight
    }

    /**
     * Disables the item and tints its icon with SRC_IN. mutate() keeps the filter from leaking to
     * other users of the same drawable resource, because drawables loaded from one resource share
     * state.
     */
    fun grayOutToolBarItem(itemToolbar: MenuItem) {
        itemToolbar.setEnabled(false)
        val drawableClose = itemToolbar.icon
        drawableClose.mutate().setColorFilter(Color.parseColor("#66ffffff"), PorterDuff.Mode.SRC_IN)
        itemToolbar.setIcon(drawableClose);
    }

    /**
     * Undoes grayOutToolBarItem: it re-enables the item and replaces the earlier filter with a
     * solid white one.
     */
    fun whiteOutToolBarItem(itemToolbar: MenuItem) {
        itemToolbar.setEnabled(true)
        val drawableClose = itemToolbar.icon
        drawableClose.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        itemToolbar.setIcon(drawableClose);
    }

    /**
     * The result is truncated, not rounded. For example, 16 dp at density 2.0 gives 32 px, but 3
     * dp at density 1.33 gives 3.99, which becomes 3.
     */
    fun getPixelsFromDPs(dps: Int, mContext: Context): Int {
        val r = mContext.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dps.toFloat(), r.displayMetrics
        )
        return px.toInt()
    }

    /**
     * Scales only the Y axis from startScale to endScale over one second, anchored at the bottom
     * edge (pivot y = 1 of itself), so the view grows or shrinks upward. Only the drawing changes;
     * the layout bounds and touch area stay the same.
     */
    fun scaleView(v: View, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            startScale, endScale,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 1000
        v.startAnimation(anim)
    }

    /**
     * Scales the X axis, not Y, from startScale to endScale, with the left edge fixed (pivot x =
     * 0), and holds the end state.
     */
    fun revertScaleView(v: View, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            startScale, endScale,  // Start and end values for the X axis scaling
            1f, 1f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 1000
        v.startAnimation(anim)
    }

    /**
     * Performs the same bottom-anchored vertical scale as scaleView, but with fillAfter false the
     * view snaps back to its normal size when the second is over.
     */
    fun scaleViewAndBackToNormalState(v: View, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            startScale, endScale,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = false
        anim.duration = 1000
        v.startAnimation(anim)
    }

    fun getCountryCode(context: Context): String {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM country ISO code is lowercase and is empty when there is no SIM; the empty case
        // falls back to Constants.DEFAULT_COUNTRY_CODE.
        val countryCode: String = tm.getSimCountryIso()

        if(countryCode.isNotEmpty()) return countryCode else return Constants.DEFAULT_COUNTRY_CODE
    }

    fun getLanguageCode(context: Context): String {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        var languageCode = Locale.getDefault().getLanguage()
        // The device language is narrowed to the two supported codes: any other code becomes
        // DEFAULT_LANGUAGE_CODE. A stored LANGUAGE_APP value still takes priority, and this
        // computed code is used only when nothing is stored or getString returns null.
        if(languageCode != Constants.DEFAULT_LANGUAGE_CODE && languageCode != Constants.LANGUAGE_FRANCE ) languageCode = Constants.DEFAULT_LANGUAGE_CODE
        return sharedPreferenceUtils.getString(Constants.LANGUAGE_APP, languageCode) ?: languageCode
    }

    /**
     * Reads the separate "DefaultLanguage" key, which is independent of the LANGUAGE_APP key used
     * by getLanguageCode; it gives "en" when unset. setSettingsLanguage writes the same key.
     */
    fun getSettingsLanguage(context: Context): String {
        return SharedPreferenceUtils(context).getString("DefaultLanguage", "en") ?: "en"
    }

    fun setSettingsLanguage(context: Context, lang: String) {
        SharedPreferenceUtils(context).putString("DefaultLanguage", lang)
    }

    fun getLanguageID(context: Context): Int {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        val languageCode = Locale.getDefault().getLanguage()
        val language = sharedPreferenceUtils.getString(Constants.LANGUAGE_APP, languageCode)

        // A stored or device language equal to LANGUAGE_FRANCE maps to 2; every other value,
        // including null, maps to 1.
        return if (language == Constants.LANGUAGE_FRANCE) 2 else 1

    }

    /**
     * Opens a chooser to share the store link as plain text. FLAG_ACTIVITY_NEW_TASK lets this
     * start from a non-Activity context, and the chooser title comes from the to_email string
     * resource.
     */
    fun shareAppAction(context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, " " + GOOGLE_HOST_PLAY_STORE + context.packageName)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, context.resources.getText(R.string.to_email)))
    }

    fun shareContentAction(context: Context, contentToShare: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // The shared text is the caller's content, then a blank line, then the app name and the
        // store link.
        intent.putExtra(Intent.EXTRA_TEXT, "$contentToShare\n\n " + context.getString(R.string.app_name) +": " + GOOGLE_HOST_PLAY_STORE + context.packageName)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, context.resources.getText(R.string.to_email)))
    }

    /**
     * Tries the market URI first. If no app handles it, ActivityNotFoundException leads to the web
     * URL, which a browser can open. If that does not resolve either, the second startActivity
     * throws.
     */
    fun rateOurApp(context: Context) {
        val appPackageName = context.packageName // getPackageName() from Context or Activity object
        try {
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(GOOGLE_HOST_MARKET_PLAY_STORE + appPackageName)
            )
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(viewIntent)
        } catch (anfe: android.content.ActivityNotFoundException) {
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(GOOGLE_HOST_PLAY_STORE + appPackageName)
            )
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(viewIntent)
        }

    }

    fun emailUs(context: Context) {
        val sTo = arrayOf<String>(context.getString(R.string.to_email))
        val sCC = arrayOf<String>("")

        // ACTION_SENDTO with a mailto: URI restricts handlers to email apps. The recipient appears
        // both in the URI and in EXTRA_EMAIL, and the body is the device and version summary from
        // getAppVersionInfo.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:" + context.getString(R.string.to_email)))
        intent.putExtra(Intent.EXTRA_EMAIL, sTo)
        intent.putExtra(Intent.EXTRA_CC, sCC)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) +" -  Feedback")
        val message = AppUtils.getAppVersionInfo(context)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show()
        }

    }

    fun openWebPage(context: Context, url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // resolveActivity guards the start, so a URL that no installed app can open is silently
        // ignored.
        if (null != intent.resolveActivity(context.getPackageManager())) {
            context.startActivity(intent)
        }
    }

    /**
     * Builds a block that starts with two line breaks, followed by "Label: value" pairs separated
     * by " \n ". The version name and vCode share one line, for example "Version app: 1.2 vCode:
     * 12".
     */
    private fun getAppVersionInfo(context: Context): String {
        val sBuilder  = "\n\n "
        val sManufacturer = android.os.Build.MANUFACTURER
        val sModel = android.os.Build.MODEL
        val iSDK = Build.VERSION.SDK_INT
        val iVersionCode = BuildConfig.VERSION_CODE
        val strApp = "Application Id"

        val strOSdesp = "Android version"
        val strManufacturer = "Manufacturer"
        val strModel = "Model"
        val strVersion =  "Version app"
        val strV = "vCode"
        val sReturn = sBuilder +
                strManufacturer + ": " + sManufacturer + " \n " +
                strModel + ": " + sModel + " \n " +
                strVersion + ": " + BuildConfig.VERSION_NAME + " " +
                strV + ": " + iVersionCode + " \n " +
                strOSdesp + ": " + Build.VERSION.RELEASE + " - " + iSDK + " \n " +
                strApp + ": " + context.getPackageName()

        return sReturn;
    }

    /**
     * Removes every backslash, so a\/b becomes a/b; null gives an empty string. replace already
     * removes all occurrences, so the loop body runs at most once.
     */
    fun removeUnUseSlashInURL(url: String?): String {
        if (url != null) {
            var _url: String = url
            while (_url.contains("\\"))
                _url = _url.replace("\\", "")


            return _url
        }

        return ""
    }

    /**
     * color is a color resource ID resolved through getColor, not a color value.
     * DrawableCompat.wrap lets setTint work on older APIs, and the wrapped drawable is set back so
     * that the item shows the tinted version.
     */
    fun tintMenuIcon(context: Context, item: MenuItem, color: Int) {
        val normalDrawable = item.icon
        val wrapDrawable = DrawableCompat.wrap(normalDrawable!!)
        DrawableCompat.setTint(wrapDrawable, context.resources.getColor(color))

        item.icon = wrapDrawable
    }

    /**
     * Returns the language's name written in that language, with the first letter capitalized:
     * "fr" gives "Français" and "en" gives "English".
     */
    fun getAppLanguageName(languageCode: String): String {
        val loc = Locale(languageCode);
        val str = loc.getDisplayLanguage(loc);
        return str.capitalize()
    }

    fun getUserAgent(appContext: Context): String {
        return userAgentCached!!
    }

    private fun getDeviceUIID(context: Context) = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Both screen values come from the system Resources, so they describe the whole display in its
     * current configuration rather than this app's window.
     */
    fun getScreenWidth(): Int = Resources.getSystem().getDisplayMetrics().widthPixels
    fun getScreenHeight(): Int = Resources.getSystem().getDisplayMetrics().heightPixels


    /**
     * The default is an empty string when no token is stored, not null. saveToken and clearToken
     * use the same Constants.TOKEN_JWT key, and the user ID methods below follow the same pattern
     * with Constants.USER_ID.
     */
    fun getToken(context: Context): String? {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        return sharedPreferenceUtils.getString(Constants.TOKEN_JWT, "")
    }

    fun saveToken(
        context: Context,
        tokenJwt: String
    ) {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        sharedPreferenceUtils.putString(Constants.TOKEN_JWT, tokenJwt)
    }

    fun clearToken(
        context: Context
    ) {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        sharedPreferenceUtils.remove(Constants.TOKEN_JWT)
    }

    fun saveUserID(splashActivity: Context, userID: String) {
        val sharedPreferenceUtils = SharedPreferenceUtils(splashActivity)
        sharedPreferenceUtils.putString(Constants.USER_ID, userID)
    }

    fun getUserID(context: Context): String? {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        return sharedPreferenceUtils.getString(Constants.USER_ID, "")
    }

    fun clearUserID(
        context: Context
    ) {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        sharedPreferenceUtils.remove(Constants.USER_ID)
    }

    /**
     * Returns true until setAlreadyOpenShoppingSubstitute stores false under the same key; the
     * default of true covers a fresh install.
     */
    fun isTheFirstTimeOpenShoppingSubstitute(
        context: Context
    ): Boolean {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        return sharedPreferenceUtils.getBoolean(Constants.FIRST_TIME_OPEN_SHOPPING_SUBSTITUTE, true)
    }

    fun setAlreadyOpenShoppingSubstitute(
        context: Context
    ): Boolean {
        val sharedPreferenceUtils = SharedPreferenceUtils(context)
        return sharedPreferenceUtils.putBoolean(Constants.FIRST_TIME_OPEN_SHOPPING_SUBSTITUTE, false)
    }
  
    /**
     * Tries three sources in order and keeps the first that gives a non-zero width and height:
     * Display.getSize, then getMetrics, then the deprecated width and height. The list is
     * pre-filled with two zeros so that the index assignments below do not throw.
     */
    fun getScreenSize(context: Context): ArrayList<Int> {
        val widthHeight = ArrayList<Int>()
        widthHeight.add(WIDTH_INDEX, 0)
        widthHeight.add(HEIGHT_INDEX, 0)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        // Get screen dimensions in pixels
        val size = Point()
        display.getSize(size)
        widthHeight[WIDTH_INDEX] = size.x
        widthHeight[HEIGHT_INDEX] = size.y

        if (!isScreenSizeRetrieved(widthHeight)) {
            // fall back to the display metrics
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            widthHeight[WIDTH_INDEX] = metrics.widthPixels
            widthHeight[HEIGHT_INDEX] = metrics.heightPixels
        }

        if (!isScreenSizeRetrieved(widthHeight)) {
            //otherwise use depreciated methods
            widthHeight[WIDTH_INDEX] = display.width /*deprecated*/
            widthHeight[HEIGHT_INDEX] = display.height/*deprecated*/
        }

        return widthHeight

    }

    /**
     * Returns true only when both entries are non-zero, so [1080, 0] gives false and triggers the
     * next fallback. The list must have at least two entries.
     */
    private fun isScreenSizeRetrieved(widthHeight: List<Int>): Boolean {
        var widthRetrieved = widthHeight[WIDTH_INDEX] != null
        if(widthRetrieved) {
            widthRetrieved = widthHeight[WIDTH_INDEX] != 0
        }

        var heightRetrieved = widthHeight[HEIGHT_INDEX] != null
        if(heightRetrieved) {
            heightRetrieved = widthHeight[HEIGHT_INDEX] != 0
        }

        val screenSizeRetrieved = widthRetrieved && heightRetrieved
        return screenSizeRetrieved
    }

    /**
     * PNG ignores the quality argument. Base64.DEFAULT inserts line breaks about every 76
     * characters, so long output spans several lines.
     */
    fun getBase64FromBitmap(bitmap: Bitmap): String{
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }
    /**
     * JPEG has no alpha channel, so transparent pixels are not kept. The output is wrapped the
     * same way as the PNG variant.
     */
    fun getBase64FromBitmapJPEG(bitmap: Bitmap): String{
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    /**
     * Returns true only when none of the three patterns can parse the input. parse reads from the
     * start and ignores trailing text, so "12abc" counts as parseable and gives false, while "abc"
     * gives true. Each format is built inside its own try, so a pattern that is rejected counts
     * the same as a failed parse.
     */
    fun getNumberFormatedIsNotOkie(valueInput: String): Boolean {
        var vSyntaxAsia = true
        var vSyntaxIndia = true
        var vSyntaxUSA = true
        var formatter: DecimalFormat
        try  {
            formatter = DecimalFormat("#,###.00")
            formatter.parse(valueInput)
            vSyntaxAsia = false
        } catch (e: Exception) {

        }
        try {
            formatter = DecimalFormat("#,###,00")
            formatter.parse(valueInput)
            vSyntaxIndia = false

        } catch (e: Exception) {

        }

        try {
            formatter = DecimalFormat("#.###,00")
            formatter.parse(valueInput)

            vSyntaxUSA = false
        } catch (e: Exception) {

        }
        return vSyntaxAsia  && vSyntaxIndia && vSyntaxUSA
    }
    /**
     * Parses with the default locale's NumberFormat and returns the Number's toString. In an
     * English locale, "1,234.50" gives "1234.5". On failure the last character is dropped, so
     * "abc" becomes "ab", and an empty string stays empty.
     */
    fun getNumberFormatedValue(valueInput: String):String {
        try {

            var nf: NumberFormat = NumberFormat.getInstance()
            val n = nf.parse(valueInput)

            return n.toString()
        } catch (e: Exception) {
            if(valueInput.length > 0) return valueInput.substring(0, valueInput.length - 1)
            return valueInput
        }
    }

    /**
     * Works only when the drawable is a BitmapDrawable; any other drawable, or none, makes the
     * cast throw.
     */
    fun imageView2Bitmap(view: ImageView): Bitmap {
        return (view.drawable as BitmapDrawable).bitmap
    }

    /**
     * Locks the field only when it holds non-blank text, so an empty or whitespace-only field
     * stays editable. TYPE_NULL also keeps the keyboard from opening for it.
     */
    fun disableEditableIfFieldNotEmpty(textInputEditText: TextInputEditText) {
        if(textInputEditText.text.toString().trim().length > 0) {
            textInputEditText.isClickable = false
            textInputEditText.isFocusable = false
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.inputType = InputType.TYPE_NULL

        }
    }

    /**
     * Goes further than the TextInputEditText variant: it also hides the cursor, removes the
     * adapter so no suggestions appear, and clears the key listener.
     */
    fun disableEditableIfFieldNotEmpty(textInputEditText: AutoCompleteTextView) {
        if(textInputEditText.text.toString().trim().length > 0) {
            textInputEditText.isClickable = false
            textInputEditText.isFocusable = false
            textInputEditText.isCursorVisible = false
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.inputType = InputType.TYPE_NULL
            textInputEditText.setAdapter(null)
            textInputEditText.setOnKeyListener(null)
            // Returning true consumes every touch, so the field never reacts to taps or drags.
            textInputEditText.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return true
                }
            })
        }
    }

    /**
     * Applies unconditionally, unlike the IfFieldNotEmpty variant, and leaves the clickable state
     * as it was.
     */
    fun disableEditable(textInputEditText: TextInputEditText) {

            textInputEditText.isFocusable = false
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.inputType = InputType.TYPE_NULL

    }
    fun disableEditable(textInputEditText: AutoCompleteTextView) {

        textInputEditText.isClickable = false
        textInputEditText.isFocusable = false
        textInputEditText.isFocusableInTouchMode = false
        textInputEditText.inputType = InputType.TYPE_NULL

    }

    /**
     * Restores focusability only. inputType stays TYPE_NULL after disableEditable, and clickable,
     * cursor, adapter and listeners are not restored either.
     */
    fun enableEditable(textInputEditText: TextInputEditText) {
            textInputEditText.isFocusable = true
            textInputEditText.isFocusableInTouchMode = true

    }

    fun enableEditable(textInputEditText: AutoCompleteTextView) {
            textInputEditText.isFocusable = true
            textInputEditText.isFocusableInTouchMode = true
    }

    /**
     * Converts the width to dp and picks 4 columns at 720 dp or more and 2 below that; the 900 dp
     * branch also gives 4. For example, 1440 px at density 2.0 is 720 dp, which gives 4.
     */
    fun getColumeCountBaseOnRecylerViewWidth(
        widthPxOfRecylerView: Int,
        context: Context
    ): Int {
        val densityDpi: Int = AppUtils.dpFromPx(widthPxOfRecylerView.toFloat(), context)

        var columeCount = 2
        if (densityDpi >= 900)
            columeCount = 4

        if (densityDpi < 900 && densityDpi >= 720)
            columeCount = 4

        if (densityDpi < 720)
            columeCount = 2

        return columeCount
    }

    /**
     * Gives 2 columns below 600 dp, 4 from 600 to 839 dp, and 6 from 840 dp up. For example, 1800
     * px at density 3.0 is 600 dp, which gives 4.
     */
    fun getColumeCountBaseOnRecylerViewWidthRecipeStyle(
        widthPxOfRecylerView: Int,
        context: Context
    ): Int {
        val densityDpi: Int = AppUtils.dpFromPx(widthPxOfRecylerView.toFloat(), context)

        var columeCount = 2
        if (densityDpi >= 840)
            columeCount = 6

        if (densityDpi < 840 && densityDpi >= 600)
            columeCount = 4

        if (densityDpi < 600)
            columeCount = 2

        return columeCount
    }

    /**
     * Gives 1 column below 400 dp, 2 from 400 to 839 dp, and 3 from 840 dp up. For example, 1080
     * px at density 2.625 rounds to 411 dp, which gives 2.
     */
    fun getColumeCountBaseOnRecylerViewWidthSmartRecordRecipeStyle(
        widthPxOfRecylerView: Int,
        context: Context
    ): Int {
        val densityDpi: Int = AppUtils.dpFromPx(widthPxOfRecylerView.toFloat(), context)

        var columeCount = 1
        if (densityDpi >= 840)
            columeCount = 3

        if (densityDpi < 840 && densityDpi >= 400)
            columeCount = 2

        if (densityDpi < 400)
            columeCount = 1

        return columeCount
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest dp for non-negative input: 100 px at
     * density 3.0 is 33.3, giving 33, and 101 px is 33.67, giving 34.
     */
    fun dpFromPx(px: Float, context: Context): Int {
        return (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Measures the view with the display width as an AT_MOST limit and unlimited height, so the
     * result is its wrap-content width capped at the screen width, not its laid-out width. The
     * call overwrites the view's current measured size.
     */
    fun getViewWidth(view: View): Int {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var width: Int
        val display = wm.defaultDisplay

        // Get screen dimensions in pixels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            val size = Point()
            display.getSize(size)

            width = size.x
        } else {
            width = display.width  // deprecated
        }

        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return view.measuredWidth
    }

    /**
     * Unlike getPixelsFromDPs and dpFromPx, these two conversions return unrounded floats: 10 dp
     * at density 2.5 is 25.0 px.
     */
    fun convertDpToPx(context: Context, dp: Float): Float { return dp * (context.resources.displayMetrics.density) }

    fun convertPxToDp(context: Context, px: Float): Float { return px / (context.resources.displayMetrics.density) }

    fun extractYTId(ytUrl: String): String? {
        var vId: String? = null
        val pattern = Pattern.compile(
            "(?:youtube\\.com\\/(?:[^\\/]+\\/.+\\/|(?:v|e(?:mbed)?)\\/|.*[?&]v=)|youtu\\.be\\/)([^\"&?\\/ ]{11})",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(ytUrl)
        // find() looks for youtube.com or youtu.be anywhere in the link, so a scheme and "www."
        // may come first. The id is exactly 11 characters, none of them a quote, &, ?, / or space.
        // Any other input returns null.
        if (matcher.find()) {
            vId = matcher.group(1)
        }
        return vId
    }

    /**
     * Slides up from one view height below its position into place over 500 ms. If the view has
     * not been laid out yet, its height is 0 and it appears without moving. Alpha is reset to 1
     * because hideViewSlideDown leaves it at 0.
     */
    fun showViewSlideUp(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 1.0f

        // Start animation
        val translate = TranslateAnimation(
            0f, 0f, view.height.toFloat(), 0f
        )
        translate.duration = 500
        translate.fillAfter = true
        view.startAnimation(translate)
    }

    fun hideViewSlideDown(view: View) {
        // Start animation
        val translate = TranslateAnimation(
            0f, 0f, 0f, view.height.toFloat()
        )
        translate.duration = 500
        // With fillAfter false, the view would jump back at the end; the end listener hides it at
        // that moment, and showViewSlideUp later undoes the zero alpha.
        translate.fillAfter = false
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                view.alpha = 0.0f
            }
        })
        view.startAnimation(translate)
    }

    /**
     * Fades in only up to 0.4 opacity, the level hideViewWithAlpha starts from. setListener(null)
     * removes a hide listener left by an earlier hideViewWithAlpha, which would otherwise set the
     * view GONE when this fade ends.
     */
    fun showViewWithAlpha(view: View){
        view.alpha = 0f
        view.visibility = View.VISIBLE

        view.animate()
            .alpha(0.4f)
            .setDuration(400)
            .setListener(null)
    }
    /**
     * Alpha jumps to 0.4 first so that the fade starts from the level showViewWithAlpha leaves,
     * and the view becomes GONE only once the fade finishes.
     */
    fun hideViewWithAlpha(view: View){
        view.alpha = 0.4f
        view.animate()
            .alpha(0.0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                }
            })
    }

    /**
     * Adds up the view's offsets through each ancestor until it reaches the scroll view, then
     * smooth-scrolls so that the view's top edge sits at the top of the visible area; x is always
     * scrolled to 0.
     */
    fun scrollToView(
        scrollViewParent: NestedScrollView,
        view: View
    ) {
        var childOffset = Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Recursively adds child's left and top to the running offset, then repeats with the parent as
     * the new child until parent is mainParent. For example, a view at top 40 inside a layout at
     * top 300 gives y = 340. The view must be inside mainParent, or the walk reaches a parent that
     * is not a ViewGroup and the cast throws.
     */
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent,
        child: View, accumulatedOffset: Point
    ) {
        val parentGroup = parent as ViewGroup;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup == mainParent) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; actual
     * internet reachability is not tested. Reading the network info requires the
     * ACCESS_NETWORK_STATE permission.
     */
    fun isNetworkAvailable(context:Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
    }

    /**
     * Returns the SSID only when Wi-Fi is on and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR; otherwise it returns "Unknow". SSIDs that decode as UTF-8 come back
     * wrapped in double quotes, and without location permission recent Android versions report
     * <unknown ssid>.
     */
    fun getWifiName(context: Context): String {
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (manager.isWifiEnabled) {
            val wifiInfo = manager.connectionInfo
            if (wifiInfo != null) {
                val state = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState)
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return wifiInfo.ssid
                }
            }
        }
        return "Unknow"
    }

    /**
     * Reads the asset video_play_hook.js line by line. readLine drops the line endings and the
     * lines are joined with no separator, so the lines a() and b() become a()b(). A missing or
     * unreadable asset gives an empty string.
     */
    fun readJSString(context: Context): String {
        var input: BufferedReader? = null
        try {
            val stringBuilder = StringBuilder()
            input = BufferedReader(InputStreamReader(context.assets.open("video_play_hook.js")))
            var line: String? = input.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = input.readLine()
            }
            return stringBuilder.toString()
        } catch (ioe: IOException) {
            return ""
        } finally {
            // The reader is closed in finally on both the success and the failure path, and an
            // error while closing is ignored.
            if (input != null) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    /**
     * Checks every permission the manifest requests and asks only for those not yet granted, using
     * request code 0. The answer arrives in the activity's onRequestPermissionsResult.
     */
    internal fun requestRuntimePermissions(activity: Activity){
        val missedPermissions = ArrayList<String>();
        for (permission in getRequiredPermissions(activity)){
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missedPermissions.add(permission)
        }
        if (!missedPermissions.isEmpty())
            ActivityCompat.requestPermissions(activity, missedPermissions.toTypedArray(), 0);
    }

    /**
     * Returns true when every requested permission is granted, which includes the case where the
     * manifest requests none.
     */
    internal fun allPermissionsGranted(context: Context): Boolean {
        for (permission in getRequiredPermissions(context)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    /**
     * Reads the requested permissions from the app's own PackageInfo. A null or empty list, or a
     * failed lookup, all give an empty array.
     */
    private fun getRequiredPermissions(context: Context): Array<String> {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            val permissions = info.requestedPermissions
            if (permissions != null && permissions.isNotEmpty()) permissions else emptyArray()
        } catch (e: Exception) {
            emptyArray()
        }
    }
}
