/*
 * Asks a video service for a video's streams on a background thread and reports one playable URL,
 * or an error, to the listener on the UI thread. doInBackground fetches and parses the JSON into a
 * Result; onPostExecute turns that Result into one listener call.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import java.net.URLEncoder

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves a video id to a URL a VideoView can play.
 */
class ParseYoutubeTask(private val listener: ResultListener) : AsyncTask<ParseYoutubeTask.UploadParams, Void, ParseYoutubeTask.Result>() {

    class UploadParams(

        val id: String
    )

    /**
     * Only the first UploadParams is used; passing none throws and is reported as a connection
     * failure.
     */
    override fun doInBackground(vararg params: ParseYoutubeTask.UploadParams): Result {
        try {
            val client = OkHttpClient()
            val id = URLEncoder.encode(params[0].id, "UTF-8")

            val request: Request = Request.Builder()

                .url("https://tube.search.example/api/video?id=$id")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            val response = client.newCall(request).execute()
            val data = response.body!!.string()
            // data is null when the body is empty or has no data object; url then stays null and
            // the task fails.
            val video = Gson().fromJson(data, YoutubeVideoResults::class.java)?.data

            // The first stream the service lists, the plain one before the sized ones.
            val url = video?.let { listOf(it.url, it.url_primary, it.url_v360, it.url_v360_primary, it.url_v720, it.url_v720_primary).firstOrNull { u -> u != null } }
            if (url != null){
                return ResultSuccessful(url)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Network and JSON errors alike end here with one fixed message.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.url)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var url: String) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        /**
         * onError's message is never null from this task.
         */
        fun onSuccess(item: String?)
        fun onError(message: String)
    }
}
