/*
 * Shows insect identification matches in a RecyclerView and turns each into a stored history entry
 * when tapped. Binding a row fills its name, score and photo from a match, then starts a wiki
 * language lookup whose callback may add a translated name and installs the click handler that
 * saves a History row off the main thread and opens details. The view's tag ties each async
 * callback to the match the row was bound for. The activity field must be set before the first
 * bind, because binding reads its language setting and image URL.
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
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import insect.identification.identifier.identity.api.response.langlinksChil
import insect.identification.identifier.identity.api.response.resultsNaturalChil
import insect.identification.identifier.identity.serverTask.GetWikiResultTask

class ScanAdapter : RecyclerView.Adapter<ScanAdapter.ViewHolder>() {
    var items = ArrayList<resultsNaturalChil>()
    /**
     * Created lazily by runOnUI on the main looper and reused for every later post.
     */
    private var handler: Handler? = null
    lateinit var activity: ScanActivity

    /**
     * Runs on a background thread and posts one main-thread refresh per item, so an empty list
     * posts none.
     */
    fun processingGetDataFromDbAndPublishOnView() = AsyncTask.execute {
        items.let {
            it.forEach { result ->
                it.size
                runOnUI { this@ScanAdapter.notifyDataSetChanged() }
            }
        }
    }

    /**
     * Null runnables are ignored; the handler is built only on the first non-null call.
     */
    fun runOnUI(runnable: Runnable?) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        if (runnable != null) {
            handler!!.post(runnable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.view_scan_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result= items[position]
        // Tells a late wiki lookup which match the row shows now.
        holder.view.tag = result
        // Views are looked up on each bind because the holder keeps only the root view.
        holder.view.findViewById<TextView>(R.id.title).text = result.taxon!!.name
        // A score of 87.6 shows "88%" here and sets the rating below to 8.76.
        holder.view.findViewById<TextView>(R.id.extra_info).text ="" + Math.round(result.vision_score!!) + "%"
        holder.view.findViewById<RatingBar>(R.id.score).rating =
            result.vision_score!!.div(10)

        holder.view.findViewById<TextView>(R.id.genus).text= "CommandName: "+result.taxon!!.english_common_name!!

        // Hidden on every bind so a recycled row never shows the previous match's translation
        // until this lookup sets it again.
        holder.view.findViewById<TextView>(R.id.address).setVisibility(View.GONE)
        Picasso.get()
            .load(result.taxon!!.taxon_photos!!.firstOrNull()?.photo?.medium_url).into(
                holder.view.findViewById<ImageView>(
                    R.id.favicon
                )
            )
        // Clears any listener from the row's previous match; the real one is set only in the
        // lookup callback.
        holder.view.setOnClickListener { }

        // Both strings join the photo URLs with a trailing comma, so two photos give "a,b,".
        var imagelist=""
        var imageThumb=""
        result.taxon!!.taxon_photos!!.forEach {

            imagelist =imagelist+it.photo!!.medium_url+","
            imageThumb =imageThumb+it.photo.small_url+","


        }

        val scientificName =result.taxon!!.name!!
        // Read once per bind, so a language change applies only to rows bound afterwards.
        var settingLanguage = activity.settingLanguage
        val params = GetWikiResultTask.UploadParams(scientificName)
        GetWikiResultTask(object : GetWikiResultTask.ResultListener {
            override fun onSuccess(items: ArrayList<langlinksChil>?) {
                // A row recycled for another match meanwhile is left as it is.
                if (items != null && holder.view.tag === result) {
                    for (i in items) {
                        // The link in the settings language wins, and only when that language is
                        // not English; otherwise the fallback entry below is used.
                        if(i.lang.toString() == settingLanguage && settingLanguage != "en") {

                            Log.i("lang","" + i.lang)
                            Log.i("langname","" + i.langname)
                            Log.i("title","" + i.title)
                            Log.i("url","" + i.url)

                            // The translated name is shown only when it differs from the
                            // scientific name.
                            if (scientificName != i.title) {
                                holder.view.findViewById<TextView>(R.id.address).text =

                                    i.autonym + ": " + i.title


                                holder.view.findViewById<TextView>(R.id.address).visibility = View.VISIBLE
                            }
                            // The Wikipedia link is forced to https before it is stored.
                            var history =History(
                                null,
                                System.currentTimeMillis(),
                                ""+ result.taxon!!.name!!,

                                ""+result.taxon!!.english_common_name!!,
                                i.autonym + ": " + i.title,
                                "",
                                "",
                                ""+result.taxon!!.wikipedia_url!!.replace("http://", "https://"),
                                result.vision_score!!.toFloat(),
                                "" + activity.imageURL,
                                imagelist,
                                imageThumb,
                                null
                            )
                            holder.view.setOnClickListener {
                                // The insert runs on a background thread while the details screen
                                // opens at once, without waiting for it; with no database the
                                // insert is skipped.
                                AsyncTask.execute {
                                    Database.db?.historyDao()?.let {

                                        it.insert(history)
                                    }
                                }

                                activity.openDetails(history)
                            }
                            // Leaves onSuccess so the fallback entry below does not replace this
                            // listener.
                            return
                        }

                    }

                    // No usable translation: store the entry without a local name
                    var history =History(
                        null,
                        System.currentTimeMillis(),
                        ""+ result.taxon!!.name!!,

                        ""+result.taxon!!.english_common_name!!,

                        "",
                        "",
                        "",
                        ""+result.taxon!!.wikipedia_url!!.replace("http://", "https://"),
                        result.vision_score!!.toFloat(),
                        "" + activity.imageURL,
                        ""+imagelist,
                        ""+imageThumb,
                        null
                    )
                    // Reached only with a non-null list while the row still shows this match; on a
                    // null list or an error the row keeps its no-op listener.
                    holder.view.setOnClickListener {
                        AsyncTask.execute {
                            Database.db?.historyDao()?.let {

                                it.insert(history)
                            }
                        }

                        activity.openDetails(history)
                    }
                }
            }
            // Errors leave the row as bound: address hidden and a no-op click.
            override fun onError(errorMessage: String?) {}
        })
            .execute(params)

    }

    /**
     * Same lookup as in onBindViewHolder but with "vi" fixed as the language; it only sets the
     * address text, makes no History entry and does not check the row's tag.
     */
    fun getPlantLanguage(name: String, holder: ScanAdapter.ViewHolder) {

        val params = GetWikiResultTask.UploadParams(name)
        GetWikiResultTask(object : GetWikiResultTask.ResultListener {
            override fun onSuccess(items: ArrayList<langlinksChil>?) {
                if (items != null) {
                    for (i in items) {
                        if (i.lang.toString() == "vi") {

                            Log.i("lang", "" + i.lang)
                            Log.i("langname", "" + i.langname)
                            Log.i("title", "" + i.title)
                            Log.i("url", "" + i.url)

                            if (name != i.title) {
                                holder.view.findViewById<TextView>(R.id.address).text =
                                    i.autonym + ": " + i.title

                                holder.view.findViewById<TextView>(R.id.address).visibility = View.VISIBLE
                            }
                            // Stops at the first "vi" entry, so any later ones are ignored.
                            break
                        }

                    }
                }
            }

            override fun onError(errorMessage: String?) {}
        })
            .execute(params)

    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
