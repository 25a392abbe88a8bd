/*
 * Lists ImageList entries in zoomable image views loaded with Picasso. Callers fill imageData and
 * then call processingGetDataFromDbAndPublishOnView. That method walks imageData on a background
 * thread and posts each entry to the main thread, where it is appended to items and the list is
 * refreshed.
 */
package insect.identification.identifier.identity

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import insect.identification.identifier.identity.api.response.ImageList

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom

class DetailsImageAdapter : RecyclerView.Adapter<DetailsImageAdapter.ViewHolder>() {
    lateinit var activity: DetailsImagesActivity

    /**
     * Only changed on the main thread, which is also where getItemCount and onBindViewHolder read
     * it.
     */
    var items = ArrayList<ImageList>()
    var imageData = ArrayList<ImageList>()


    fun processingGetDataFromDbAndPublishOnView() {
        AsyncTask.execute {


            var count = 0

            for (image in imageData) {

                // The check comes before the increment, so entries pass while count runs from 0 to
                // 50. At most 51 are added.
                if (count > 50) {
                    break
                }
                count += 1

                runOnUI {
                    items.add(image)

                    notifyDataSetChanged()
                }
            }
        }
    }

    private var handler: Handler? = null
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
        val image = items[position]

        // The first load fits and centre-crops the image. A tap reloads the same s URL without
        // those options, showing it unscaled.
        Picasso.get().load(image.s).fit().centerCrop().into(holder.view.findViewById<ImageViewZoom>(R.id.favicon))
        holder.view.setOnClickListener {
            Picasso.get().load(image.s).into(holder.view.findViewById<ImageViewZoom>(R.id.favicon))


        }

    }
}
