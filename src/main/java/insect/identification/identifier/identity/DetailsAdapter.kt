package insect.identification.identifier.identity

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class DetailsAdapter : RecyclerView.Adapter<DetailsAdapter.ViewHolder>() {
    lateinit var activity: DetailsActivity
    var list = ""

    var items = ArrayList<String>()

    private var handler: Handler? = null
    /**
     * Runs on a background thread. Entries in imageListThumb are comma-separated, and only those
     * containing "http" (any case) are kept. Each kept entry is added and refreshed on the main
     * thread.
     */
    fun processingGetDataFromDbAndPublishOnView() {
        AsyncTask.execute {


            if (data!!.imageListThumb != null) {

                val l = data!!.imageListThumb!!
                val ss = l.split(",").toList()
                for (s in ss) {
                    if (s.contains("http", true)) {
                        runOnUI {
                            items.add(s)
                            notifyDataSetChanged()
                        }
                    }
                }


            }
        }
    }

    /**
     * Creates the main-looper handler on first use; a null runnable is ignored.
     */
    fun runOnUI(runnable: Runnable?) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        if (runnable != null) {
            handler!!.post(runnable)
        }
    }


    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_details_image_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]

        Picasso.get().load(item).into(holder.view.findViewById<ImageView>(R.id.favicon))


        // The thumbnail's place among imageListThumb's comma-split entries indexes imageList's, so
        // the thumbnail and full lists are expected to line up one-to-one.
        val list1 = data!!.imageList!!
        val originalImage = list1.split(",")

        holder.view.setOnClickListener {
            Log.i("originalImage", originalImage[data!!.imageListThumb!!.split(",").indexOf(item)])

        }
    }
}
