/*
 * Shows saved history entries as a list, reading them from the Room database on a background
 * thread and handing each one to the main thread through a Handler that is created on first use.
 * Binding fills a row's texts, rating bar and a resized image. When an entry has no stored
 * language name and the app language is not English, binding starts a wiki lookup whose answer is
 * applied only if the row still shows the same entry, checked through the view's tag. Removing a
 * row deletes the entry from the database in the background and drops it from the list at once.
 * `activity` must be assigned before loading or binding, because both use it.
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
import insect.identification.identifier.identity.serverTask.GetWikiResultTask
import insect.identification.identifier.identity.utils.AppUtils
import java.util.ArrayList
import java.util.Random

class HistoryAdapter() : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Rows in display order; the DAO returns entries newest first, and they are appended in that
     * order.
     */
    private var items = mutableListOf<History>()
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread.
     */
    private var handler: Handler? = null


    /**
     * Clears at once, then reads on a background thread; each row is added on the main thread,
     * which is notified after it.
     */
    fun processingGetDataFromDbAndPublishOnView() {
        items.clear()
        AsyncTask.execute {
            // Null when the database or its DAO is unavailable, and then no rows are added.
            val data = Database.db?.historyDao()?.all
            if (data != null) {
                for (item in data) {
                    // Each entry is a separate post; a Handler runs posts in order, so three
                    // entries give three appends and three full refreshes in DAO order.
                    runOnUI(Runnable {
                        items.add(items.size, item)
                        notifyDataSetChanged()
                    })

                }
            }

            // Triggered only from the sixth stored entry upward.
            if ((data?.size ?: 0) > 5){
                activity.loadNative2()
            }

            if ((data?.size ?: 0) > 0){
                // Posted after the row posts, so it runs after all rows are added.
                runOnUI(Runnable {
                    activity.backgr.setImageResource(R.drawable.background)
                })
            }
        }
    }


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var activity: HistoryActivity

    /**
     * Safe to call from any thread; a null runnable is ignored.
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
        val render = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_history_adapter, parent, false)

        return ViewHolder(render)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Tells a late wiki lookup which entry the row shows now.
        holder.view.tag = item

        // Hidden by default because rows are recycled; it is shown again only once a name is
        // known.
        holder.view.findViewById<TextView>(R.id.langName).visibility = View.GONE

        holder.view.findViewById<TextView>(R.id.title).text = item.name
        holder.view.findViewById<TextView>(R.id.genus).text = "Common Name: " + item.genus
        holder.view.findViewById<TextView>(R.id.family).text = item.author
        // A score of 87.6 is shown as 88%.
        holder.view.findViewById<TextView>(R.id.extra_info).text = "${Math.round(item.score)}%"
        // A score of 85 gives a rating of 8.5.
        holder.view.findViewById<RatingBar>(R.id.score).rating = (item.score / 10)

        if (item.languageName == "" || item.languageName == null){
            // With English as the app language, no lookup runs and the label stays hidden.
            if (AppUtils.getSettingsLanguage(activity) != "en"){
                setupLanguageWiki(item.name, holder)
            }
        }else{
            holder.view.findViewById<TextView>(R.id.langName).text = "${item.languageName}"
            holder.view.findViewById<TextView>(R.id.langName).visibility = View.VISIBLE
        }


        // random length
        val min = 250
        val max = 350

        // nextInt(350) gives 0 to 349, so the height falls between 250 and 599, and a new value is
        // drawn on every bind.
        val height = Random().nextInt(max) + min

        Picasso.get().load("file://" + item.image).resize(250, height)
            .centerCrop().into(holder.view.findViewById<ImageView>(R.id.favicon))

        // Set again on every bind, so the listener opens the entry the row shows now.
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.openDetails(item)
            }
        })

        holder.view.findViewById<ImageView>(R.id.remove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Read at tap time rather than at bind time, since earlier removals shift the rows
                // below.
                val position = holder.adapterPosition
                // A second tap while the row is being removed has no position left to remove.
                if (position == RecyclerView.NO_POSITION) return
                // The database delete runs in the background and the list does not wait for it;
                // without a database only the stored copy is kept.
                AsyncTask.execute {
                    val db = Database.db
                    val historyDao = db?.historyDao()

                    if (db != null && historyDao != null) {
                        historyDao.delete(item)
                    }
                }

                // Removed from the list before notifying, so the item count matches what the
                // RecyclerView expects.
                items.removeAt(position)

                notifyItemRemoved(position)
                activity.showAddFullScreen()
            }
        })

    }







    /**
     * Removing index 0 once per entry empties the list, followed by one range notification; an
     * empty list sends none.
     */
    fun clear() {
        val size = items.size
        if (size > 0) {
            for (i in 0 until size) {
                items.removeAt(0)
            }

            notifyItemRangeRemoved(0, size)
        }
    }

    /**
     * Holds only the root view; child views are looked up on each bind.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


    fun setupLanguageWiki(name: String, holder: HistoryAdapter.ViewHolder){
        /**
         * The tag was set by onBindViewHolder just before this call and identifies the entry being
         * looked up.
         */
        val shown = holder.view.tag


        val params = GetWikiResultTask.UploadParams(name)

        GetWikiResultTask(object : GetWikiResultTask.ResultListener {
            override fun onSuccess(result: ArrayList<langlinksChil>?) {
                // A row rebound to another entry meanwhile is left as it is.
                if (result != null && holder.view.tag === shown) {
                    for (value in result) {

                        // The first result whose language matches the app language is shown, and
                        // the loop stops there.
                        if (value.lang.toString() == AppUtils.getSettingsLanguage(activity)){
                            Log.i("lang", "" + value.lang)
                            Log.i("langname", "" + value.langname)
                            Log.i("title", "" + value.title)
                            Log.i("url", "" + value.url)


                            holder.view.findViewById<TextView>(R.id.langName).text = "${value.autonym}: ${value.title}"
                            holder.view.findViewById<TextView>(R.id.langName).visibility = View.VISIBLE
                            break
                        }

                    }
                }
            }

            // On failure the row keeps its language label hidden.
            override fun onError(msg: String?) {
            }
        }).execute(params)
    }
}
