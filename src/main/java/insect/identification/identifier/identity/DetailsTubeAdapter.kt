/*
 * Adapter that lists video entries as rows with a title, an owner and a thumbnail. The caller
 * fills items, sets activity, then calls processingGetDataFromDbAndPublishOnView. That method
 * posts list refreshes to the main thread through runOnUI's lazily made Handler. Tapping a row
 * passes the entry's ti_yt_id to the hosting DetailsActivity's playVideo.
 */
package insect.identification.identifier.identity

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import insect.identification.identifier.identity.api.response.YoutubeList

class DetailsTubeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first use by runOnUI and bound to the main looper, so posted work always runs on
     * the UI thread.
     */
    private var handler: Handler? = null
    /**
     * Must be assigned before any row is tapped, because the click handler calls it.
     */
    lateinit var activity : DetailsActivity
    /**
     * getItemCount and onBindViewHolder read this list directly, so any change to it shows only
     * after a refresh is posted.
     */
    var items : ArrayList<YoutubeList> = ArrayList()
    var list  = ""
    fun processingGetDataFromDbAndPublishOnView() {
        // Runs on a background thread and posts one notifyDataSetChanged per item, so an empty
        // list posts no refresh at all.
        AsyncTask.execute {
            if (items != null) {
                for (list in items) {
                    runOnUI(Runnable { this@DetailsTubeAdapter.notifyDataSetChanged() })
                }
            }
        }
    }

    /**
     * A null runnable is ignored. Others are queued on the main looper rather than run at once,
     * even when called from the UI thread.
     */
    fun runOnUI(runnable: Runnable?) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        if (runnable != null) {
            handler!!.post(runnable)
        }
    }



    //The "View Holder" has  all the adapter needs to know about a  row item
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    //CREATE NEW "View Holders" (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //create a new view
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_tube_adapter, parent, false)
        /**
         * Every row uses the same layout, so viewType is not used.
         */
        return ViewHolder(adapterLayout)
    }


    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        //get element from your dataset at this position

        val viewHolder = holder as ViewHolder

        //replace the content of a view (invoked by the layout manager)
        val video = items[position]

        val title = viewHolder.view.findViewById<TextView>(R.id.title)
        title.text = video.ti_title
        val author = viewHolder.view.findViewById<TextView>(R.id.author)
        author.text = video.ti_owner
        // Picasso loads the thumbnail asynchronously, scaling it to 140 by 123 and cropping it
        // from the centre.
        Picasso.get().load(video.ti_thumb).centerCrop().resize(140,123).into(viewHolder.view.findViewById<ImageView>(R.id.favicon))


        // The listener captures this row's entry, so a tap plays the video bound to this position.
        viewHolder.view.setOnClickListener {
            Log.i("youtubeID",  video.ti_yt_id.toString())
            activity.playVideo( video.ti_yt_id!!)
        }

    }
}
