/*
 * Shows a photo whose file path arrives in the launching intent, sends it for online
 * identification and animates a scan line across the screen while the request runs. onCreate
 * starts the insect upload before setting up the result list, and the upload listener later stops
 * the animation and keeps only matches whose score passes a threshold. When exactly one match
 * remains, it is turned into a History record, written to the database on a background thread and
 * opened in DetailsActivity. Otherwise the list is refreshed from the adapter's data, and a failed
 * request puts the task's message into the loading text.
 */
package insect.identification.identifier.identity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.squareup.picasso.Picasso

import insect.identification.identifier.identity.api.response.PlantnetResultsArray
import insect.identification.identifier.identity.api.response.resultsNaturalChil
import insect.identification.identifier.identity.history.SpacesItemDecoration
import insect.identification.identifier.identity.serverTask.UploadImageNaturalTask
import insect.identification.identifier.identity.serverTask.UploadImagePlantnetTask
import insect.identification.identifier.identity.ui.BaseActivity
import insect.identification.identifier.identity.utils.AppUtils

import java.io.File

class ScanActivity : BaseActivity() {
    private var mDrawerLayout: DrawerLayout? = null

    lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Path of the local photo being identified, copied into every History record created from a
     * result.
     */
    var imageURL: String = ""
    lateinit var viewAdapter: ScanAdapter

    var settingLanguage: String = ""

    /**
     * Line swept back and forth over the photo while an upload is in progress.
     */
    @BindView(R.id.view_scan_line)
    lateinit var mScanLine: View

    @BindView(R.id.plantImage)
    lateinit var plantImage: ImageView

    /**
     * Receives the error message from either upload task.
     */
    @BindView(R.id.loadingTexWebview)
    lateinit var scantext: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        settingLanguage = AppUtils.getSettingsLanguage(this)
        // Must run after setContentView so the @BindView fields find their views, and before
        // plantImage is used below.
        ButterKnife.bind(this)

        // Init Toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = "Insect identification"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val bundle = intent.extras

        if (bundle != null) {
            val path = bundle.getString("url")
            // Only a non-null, non-empty "url" extra starts an upload and fills the preview;
            // otherwise the screen shows only the list.
            if (path != null && path != "") {

                uploadInsectImage(path)
                imageURL = path
                val imgFile = File(path)
                Picasso.get().load(imgFile).into(plantImage)
            }
        }

        viewManager = LinearLayoutManager(this)
        viewAdapter = ScanAdapter()
        viewAdapter.activity = this
        findViewById<RecyclerView>(R.id.scan_recycler_view).adapter = viewAdapter

        // One-column vertical staggered grid, which replaces viewManager as the list's layout.
        findViewById<RecyclerView>(R.id.scan_recycler_view).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        val itemDecoration = SpacesItemDecoration(16)
        findViewById<RecyclerView>(R.id.scan_recycler_view).addItemDecoration(itemDecoration)
        loadNative()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the adapter's data each time the screen returns to the foreground.
        viewAdapter.processingGetDataFromDbAndPublishOnView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.history_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Moves the line from x 0 to the full screen width, taken from the system display metrics
     * rather than this view. REVERSE mode sweeps it right and then back left, 1000 ms per pass,
     * for up to 1000 repeats.
     */
    fun startScanAnimation() {
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels

        val scanLineAnimation = TranslateAnimation(0f, displayWidth.toFloat(), 0f, 0f)
        scanLineAnimation.interpolator = LinearInterpolator()
        scanLineAnimation.repeatCount = 1000
        scanLineAnimation.repeatMode = Animation.REVERSE
        scanLineAnimation.duration = 1000

        // The line is made visible only at the moment its animation starts, 100 ms after the call.
        Handler().postDelayed({
            mScanLine.visibility = View.VISIBLE
            mScanLine.startAnimation(scanLineAnimation)
        }, 100)


    }

    /**
     * Waits 500 ms, then clears the animation and hides the line with GONE so it takes no layout
     * space.
     */
    private fun stopScanAnimation() {
        Handler().postDelayed({
            mScanLine.animation = null
            mScanLine.visibility = View.GONE
        }, 500)
    }

    private fun isNetworkConnected(): Boolean {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Returns false when the service is unavailable or there is no active network; otherwise
        // returns whether that network is connected.
        return (cm?.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()!!.isConnected())
    }

    fun uploadPlantImage(path: String) {

        // With no connection, the method only shows a toast and returns, so neither the animation
        // nor a request starts.
        if (!isNetworkConnected()) {
            Toast.makeText(this, "Please check your internet connect and try again", Toast.LENGTH_SHORT).show()
            return
        }
        startScanAnimation()

        val params = UploadImagePlantnetTask.UploadParams(path)
        val task = UploadImagePlantnetTask(object : UploadImagePlantnetTask.ResultListener {

            override fun onSuccess(results: ArrayList<PlantnetResultsArray>?) {
                stopScanAnimation()

                if (results != null) {
                    // j is used only to number the log separators.
                    var j = 1
                    val realList = arrayListOf<PlantnetResultsArray>()
                    for (plant in results) {

                        Log.i("score", "" + plant.score)
                        Log.i("name", "" + plant.species!!.name.toString())
                        Log.i("author", "" + plant.species!!.author.toString())
                        Log.i("family", "" + plant.species!!.family.toString())
                        Log.i("genus", "" + plant.species!!.genus.toString())

                        Log.i("========PLANT-" + j + "========", "")
                        j++
                        if (plant.score!! > 0.2)
                            realList.add(plant)
                    }

                    // Only a single surviving match opens details directly. With zero or several
                    // matches, the list is reloaded, and the filtered plants are not passed to the
                    // adapter.
                    if (realList.size == 1) {
                        var imageList = ""
                        var imageThumb = ""
                        // Builds comma-joined URL strings with a trailing comma, so two images
                        // give "a,b,".
                        for (imagesArray in realList[0].images!!) {

                            imageList += imagesArray.o + ","
                            imageThumb += imagesArray.m + ","
                        }

                        // The timestamp is the current time, and the link is formed by appending
                        // the species name to a wiki address.
                        val history = History(
                                null,
                                System.currentTimeMillis(),
                                "" + realList[0].species!!.name!!,
                                "" + realList[0].species!!.author!!,
                                "",
                                "" + realList[0].species!!.genus!!,
                                "" + realList[0].species!!.family!!,
                                "http://en.wikipedia.org/wiki/" + realList[0].species!!.name!!,
                                realList[0].score!!.toFloat(),
                                ""+imageURL,
                                imageList,
                                imageThumb,
                                null)

                        // The insert runs off the main thread and is skipped if Database.db is
                        // null. openDetails below does not wait for it to finish.
                        AsyncTask.execute {
                            Database.db?.historyDao()?.insert(history)
                        }

                        openDetails(history)
                    } else
                        viewAdapter.processingGetDataFromDbAndPublishOnView()
                }
            }

            override fun onError(message: String?) {
                stopScanAnimation()

                // The error text replaces the loading message, and the photo stays on screen.
                scantext.text = message
            }


        })
        task.execute(params)
    }

    /**
     * Follows the same flow as uploadPlantImage, with insect results, a different score scale and
     * a different threshold.
     */
    fun uploadInsectImage(path: String) {

        if (!isNetworkConnected()) {
            Toast.makeText(this, "Please check your internet connect and try again", Toast.LENGTH_SHORT).show()
            return
        }
        startScanAnimation()

        val params = UploadImageNaturalTask.UploadParams(path)
        val task = UploadImageNaturalTask(object : UploadImageNaturalTask.ResultListener {

            override fun onSuccess(results: ArrayList<resultsNaturalChil>?) {
                stopScanAnimation()
                if (results != null) {
                    var j = 1
                    val realList = arrayListOf<resultsNaturalChil>()
                    for (plant in results) {

                        Log.i("score", "" + plant.vision_score)
                        Log.i("name", "" + plant.taxon!!.name)
                        Log.i("author", "" + plant.taxon!!.english_common_name)

                        Log.i("========INSECT-" + j + "========", "")
                        j++
                        if (plant.vision_score!! > 20.0)
                            realList.add(plant)
                    }

                    if (realList.size == 1) {
                        var photos = ""
                        var small = ""

                        // Collects medium and small photo URLs for the taxon, each followed by a
                        // comma.
                        for (imagesArray in realList[0].taxon!!.taxon_photos!!) {

                            photos += imagesArray.photo!!.medium_url!!.toString() + ","
                            small += imagesArray.photo.small_url!!.toString() + ","
                        }

                        val history = History(
                                null,
                                System.currentTimeMillis(),
                                "" + realList[0].taxon!!.name,
                                "" + realList[0].taxon!!.english_common_name,
                                "",
                               "",

                                "",
                                "" + realList[0].taxon!!.wikipedia_url!!.replace("http://", "https://"),
                                realList[0].vision_score!!.toFloat(),
                                ""+imageURL,
                            photos,
                             small,
                                null
                                )

                        AsyncTask.execute {
                            Database.db?.historyDao()?.insert(history)
                        }


                        openDetails(history)
                    } else {
                        // Gives the adapter the filtered matches, which can be empty, before it
                        // refreshes.
                        viewAdapter.items = realList
                        viewAdapter.processingGetDataFromDbAndPublishOnView()
                    }
                }

            }

            override fun onError(message: String?) {
                stopScanAnimation()

                scantext.text = message
            }


        })
        task.execute(params)
    }


    /**
     * Stores the record in data for the next screen, then finishes this activity so back from
     * details does not return here.
     */
    fun openDetails(history: History) {
        val intent = Intent(this@ScanActivity, DetailsActivity::class.java)
        data = history
        finish()
        startActivity(intent)
    }

    /**
     * The close button ends the screen the same way back does, even while an upload is still
     * running.
     */
    @OnClick(R.id.btn_close)
    fun close(){
        finish()
    }
}
