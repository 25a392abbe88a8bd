/*
 * Searches a video service for a query on a background thread and returns the track list, or an
 * error message, to the listener on the UI thread. doInBackground fetches and parses the JSON;
 * onPostExecute dispatches the Result.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.YoutubeData
import insect.identification.identifier.identity.api.response.YoutubeList

import java.net.URLEncoder

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Searches videos for the query; each track carries its title, video id, thumbnail and owner.
 */
class SearchYoutubeTask(private val listener: ResultListener) : AsyncTask<SearchYoutubeTask.UploadParams, Void, SearchYoutubeTask.Result>() {

    class UploadParams(

        val queryName: String
    )

    /**
     * Reads only params[0]; with no params the index error is caught and reported as a connection
     * failure.
     */
    override fun doInBackground(vararg params: SearchYoutubeTask.UploadParams): Result {
        try {
            val client = OkHttpClient()
            // Form-encodes the query, e.g. "honey bee" becomes "honey+bee".
            val query = URLEncoder.encode(params[0].queryName, "UTF-8")

            val request: Request = Request.Builder()

                .url("https://tube.search.example/api/tracks?q=$query")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            val response = client.newCall(request).execute()
            val data = response.body!!.string()
            val jsonData = Gson().fromJson(data, YoutubeData::class.java)

            // A missing tracks field fails, but an empty tracks array succeeds with an empty list.
            if (jsonData != null && jsonData.tracks != null){
                return ResultSuccessful(jsonData.tracks!!)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    /**
     * Runs on the UI thread, so the listener can touch views.
     */
    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.tracks)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var tracks: ArrayList<YoutubeList>) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        /**
         * onSuccess always receives a non-null list from this task despite the nullable type.
         */
        fun onSuccess(item: ArrayList<YoutubeList>?)
        fun onError(message: String)
    }
}
