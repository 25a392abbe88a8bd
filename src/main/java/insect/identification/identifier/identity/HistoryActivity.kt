/*
 * Shows saved history entries in a two-column staggered grid, with a navigation drawer and an
 * options menu that can clear every entry. onCreate opens the database, binds views, wires the
 * drawer and the grid adapter, and asks for camera and storage permissions. onResume then reloads
 * entries through the adapter and updates the premium item in the drawer. Tapping the camera view
 * builds an image picker; the chosen image goes to the cropper, and the crop result returns
 * through onActivityResult, which opens the scan screen with the cropped file path. Results for
 * any other request code go to the picker.
 */
package insect.identification.identifier.identity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.navigation.NavigationView
import com.myhexaville.smartimagepicker.ImagePicker
import com.theartofdev.edmodo.cropper.CropImage

import insect.identification.identifier.identity.bookmarks.PremiumActivity
import insect.identification.identifier.identity.history.SpacesItemDecoration
import insect.identification.identifier.identity.ui.BaseActivity
import insect.identification.identifier.identity.utils.AppUtils
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

class HistoryActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Created in onCreate, so it is always initialized by the time onResume reloads it.
     */
    lateinit var viewAdapter: HistoryAdapter
    @BindView(R.id.backgr)
    lateinit var backgr: ImageView
    /**
     * Only the first entry is checked before asking, but both are requested together under request
     * code 100.
     */
    private val storagePermission = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view setup so the database is ready when onResume asks the adapter to
        // load entries.
        Database.initDb(this)
        setContentView(R.layout.activity_history)
        // Must follow setContentView: the @BindView and @OnClick bindings look up views in the
        // inflated layout and would find none before it.
        ButterKnife.bind(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) supportActionBar!!.setTitle("Insect identification")
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mDrawerLayout = findViewById(R.id.drawer_layout)

        // The menu icon replaces the up arrow, so the home button opens the drawer;
        // onOptionsItemSelected handles it under android.R.id.home.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu);


        val navView: NavigationView = findViewById(R.id.nav_view)
        navView.setNavigationItemSelectedListener(this)
        viewManager = LinearLayoutManager(this)
        viewAdapter = HistoryAdapter()
        viewAdapter.activity = this
        findViewById<RecyclerView>(R.id.tab_recycler_view).apply {
            adapter = viewAdapter
        }
        findViewById<RecyclerView>(R.id.tab_recycler_view)
            .layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Passed as raw pixels with no density conversion, so on a density-3 screen the gap is
        // about 5.3 dp.
        val spacingInPixels = 16
        findViewById<RecyclerView>(R.id.tab_recycler_view).addItemDecoration(
            SpacesItemDecoration(
                spacingInPixels
            )
        )

        loadNative()

        if (!MarshmallowPermissions.checkPermissionForCamera(this)) {
            MarshmallowPermissions.requestPermissionForCamera(this)
        }
        // Runtime permission checks only apply from API 23; older versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@HistoryActivity,
                    storagePermission[0]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, storagePermission, 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, so entries added while another screen was
        // open appear once this one is shown again.
        viewAdapter.processingGetDataFromDbAndPublishOnView()
        processPremiumStatus()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private var mDrawerLayout: DrawerLayout? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                mDrawerLayout?.openDrawer(GravityCompat.START)
                return true;
            }
            R.id.remove_all -> {

                var builder = AlertDialog.Builder(this);
                with(builder)
                {
                    setTitle("Clear all History?");
                    setMessage("This cannot be undone");
                    setPositiveButton("Yes", DialogInterface.OnClickListener(fun(dialog, whichButton) {
                        // The delete runs off the main thread, and the adapter is cleared right
                        // away without waiting for it; if Database.db or its DAO is null, nothing
                        // is deleted but the list still empties.
                        AsyncTask.execute { Database.db?.historyDao()?.nukeTable() }
                        viewAdapter.clear()
                    }))
                    setNegativeButton("No", DialogInterface.OnClickListener(fun(dialog, whichButton) {
                        {/*No Action*/
                        }
                    }))
                    show();
                }

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    /**
     * Tapping the camera view starts the pick, crop and scan flow.
     */
    @OnClick(R.id.camera)
    public fun importTap(){
        showAll()
    }
    override fun onBackPressed() {
        // Called on every back press, before the exit confirmation is shown.
        rateApp()
        android.app.AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Exit App")
            .setMessage("Are you sure to Exit Application?")
            .setPositiveButton("Yes",
                DialogInterface.OnClickListener { dialog, which ->
                    finish();
                }).setNegativeButton("No",
                DialogInterface.OnClickListener { dialog, which ->
                }).show()
    }

    /**
     * Every branch falls through to closing the drawer, and returning true marks the tapped item
     * as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        /*When an item in the navigation drawer is tapped.*/
        when (item.itemId) {
            R.id.nav_feedback -> {
                AppUtils.emailUs(this)
            }
            R.id.nav_privacy -> {
                AppUtils.openWebPage(this, "https://vendor.example/privacy-policy.html")
            }
            R.id.nav_terms -> {
                AppUtils.openWebPage(
                    this,
                    "https://vendor.example/privacy-policy.html"
                )
            }
            R.id.nav_share_app -> {
                AppUtils.shareAppAction(this)
            }
            R.id.nav_rate_app -> {
                rateAppNow()
            }
            R.id.nav_update_premium -> {
                val intent = Intent(this, PremiumActivity::class.java)
                startActivity(intent)
            }
        }
        //Close the drawer
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * A fresh picker is built on each call; choosePicture(true) also offers camera intents
     * alongside the gallery.
     */
    fun showAll() {
        refreshImagePicker()
        imagePicker!!.choosePicture(true/*show camera intents*/)
    }

    private var imagePicker: ImagePicker? = null

    private fun refreshImagePicker() {
        // The callback reads imagePicker, which already holds this instance by the time a picture
        // is delivered; the cropper then reports back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        imagePicker = ImagePicker(this, null) { imageUri ->
            Log.d(TAG, "refreshImagePicker: ${imageUri.path}")
            Log.d(TAG, "refreshImagePicker: ${imagePicker!!.imageFile.name}")

            CropImage.activity(imageUri)
                .start(this);
        }
    }
    /**
     * Queries the DATA column for the URI and returns its value from the first row; the cursor is
     * closed in finally even when a step throws. A null URI or a null cursor throws at the !!
     * operators, and an empty result makes moveToFirst return false, so getString then throws.
     */
    fun getRealPathFromUri(
        context: Context,
        contentUri: Uri?
    ): String {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri!!, proj, null, null, null)
            val column_index = cursor!!
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Crop results are fully handled here and always return, so the picker only ever sees its
        // own results.
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            if (data==null) return
            val result: CropImage.ActivityResult = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri: Uri = result.uri
                Log.d(TAG, "getRealPathFromUri: ${resultUri.path}")
                val intent = Intent(this, ScanActivity::class.java)
                // Passes the file path of the cropped image, not the URI string, under the key
                // "url".
                intent.putExtra("url",resultUri.path.toString())
                startActivity(intent)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error: Exception = result.error
            }
            return
        }
        // The picker is the one created by the latest showAll() call, or a new one when the
        // activity has been recreated since.
        if (imagePicker == null) refreshImagePicker()
        imagePicker!!.handleActivityResult(resultCode, requestCode, data)
    }

    /**
     * The entry is not put in the intent; it is stored in data before the details screen starts.
     */
    fun openDetails(history: History) {
        val intent = Intent(this, DetailsActivity::class.java)
        data = history
        startActivity(intent)
    }

    /**
     * After the base type blocks features, the drawer's premium item is updated again to match.
     */
    override fun blockAllFeatures() {
        super.blockAllFeatures()
        processPremiumStatus()
    }

    override fun processPremiumStatus() {
        super.processPremiumStatus()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val navMenu = navigationView.menu

        val sharedPreferenceUtils = SharedPreferenceUtils(this)
        // With the preference true and enablePremium false, the user is marked premium and the
        // item is hidden; with the preference false and enablePremium false, it is still hidden;
        // whenever enablePremium is true, the item is shown whatever the preference says.
        if (sharedPreferenceUtils.getBoolean("isUserPremium", false) && !enablePremium) {
            isUserPremium = true
            navMenu.findItem(R.id.nav_update_premium).isVisible = false
        } else if (!enablePremium) {
            navMenu.findItem(R.id.nav_update_premium).isVisible = false
        } else {
            navMenu.findItem(R.id.nav_update_premium).isVisible = true
        }


    }
}
