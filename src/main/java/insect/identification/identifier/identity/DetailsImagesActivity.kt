/*
 * Shows a grid of images for a name passed in the intent extras. onCreate wires a
 * DetailsImageAdapter into a four-column staggered grid and gives the adapter a reference back to
 * this activity. When the "name" extra is non-empty, it starts getMoreImage with that name and the
 * author. getMoreImage runs GetResultPlantnetNameTask in the background. On success, the listener
 * hands the result's image list to the adapter and asks it to publish, so the grid fills only
 * after the task reports back.
 */
package insect.identification.identifier.identity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import insect.identification.identifier.identity.history.SpacesItemDecoration
import insect.identification.identifier.identity.serverTask.GetResultPlantnetNameTask
import insect.identification.identifier.identity.serverTask.ResultsImageName
import insect.identification.identifier.identity.ui.BaseActivity

class DetailsImagesActivity : BaseActivity() {

    var imageURL = ""
    lateinit var viewManager : androidx.recyclerview.widget.RecyclerView.LayoutManager
    /**
     * Created in onCreate before any request starts, so the task's success callback always finds
     * it initialised.
     */
    lateinit var viewAdapter : DetailsImageAdapter
    @BindView(R.id.title) lateinit var title : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_images)
        ButterKnife.bind(this)
        viewManager = androidx.recyclerview.widget.LinearLayoutManager(this)

        viewAdapter = DetailsImageAdapter()
        // The adapter keeps this reference to the activity that hosts it.
        viewAdapter.activity = this
        findViewById<RecyclerView>(R.id.tab_recycler_view).adapter = viewAdapter

        // The grid has four vertical columns, and the spacing decoration below is built with the
        // same value of 4.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tab_recycler_view).layoutManager =
            androidx.recyclerview.widget.StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)

        findViewById<RecyclerView>(R.id.tab_recycler_view).addItemDecoration( SpacesItemDecoration(4))
        loadNative()
        // With no extras, or a missing or empty name, no request is made and the title keeps its
        // layout text.
        if (intent.extras != null) {
            val name = intent.extras!!.getString("name")
            val author = intent.extras!!.getString("author")

            if (name != null && name != "") {
                // The query is the name and the author joined by one space; the title shows only
                // the name.
                getMoreImage(name + " " + author)
                title.text = name
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button closes the screen, and other items fall through to the default
        // handling.
        when (item.getItemId()) {
            android.R.id.home -> {
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        this.finish()
    }


    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
    }

    fun getMoreImage(name : String) {

        // Only spaces are escaped, so "Apis mellifera" becomes "Apis%20mellifera"; other
        // characters are passed through as they are.
        val nameU = name.replace(" ", "%20")
        val uploadParams = GetResultPlantnetNameTask.UploadParams(nameU)
        val task = GetResultPlantnetNameTask(object : GetResultPlantnetNameTask.ResultListener {
            // Errors are ignored, so a failed lookup leaves the grid empty with no message.
            override fun onError(error: String) {

            }

            override fun onSuccess(result: ResultsImageName) {
                loadNative2()
                if (result != null) {
                    Log.i("name", "" + result.name)
                    Log.i("family", "" + result.family)
                    Log.i("family", "" + result.genus)
                    // Logs the o and s values of each returned image for debugging.
                    for(item in result.image!!) {
                        Log.i("image_o", "" + item.o!!.toString())
                        Log.i("image_s", "" + item.s!!.toString())

                    }
                }

                if (result != null) {
                    // Replaces the adapter's whole image list before asking it to publish, so a
                    // second success overwrites the first rather than appending.
                    viewAdapter.imageData = result.image!!
                    viewAdapter.processingGetDataFromDbAndPublishOnView()
                }
            }

        })
        // The task runs off the main thread; onSuccess and onError report back to the listener
        // above.
        task.execute(uploadParams)
    }

    /**
     * The close view finishes the activity, just like the back and home actions.
     */
    @OnClick(R.id.close)
    fun close() {
        finish()
    }

}
