/*
 * Looks up a 3D model by name through a search endpoint and gives back one matching entry through
 * a listener callback. doInBackground builds and runs a blocking HTTP GET on a worker thread and
 * parses the JSON with Gson. It wraps the outcome in one of two private Result subclasses, and
 * onPostExecute turns that into a listener call on the main thread.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.ModelResults
import insect.identification.identifier.identity.api.response.modelData

import java.net.URLEncoder
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request

var nextCursor :String =""

/**
 * Only the first UploadParams passed to execute is read. With none, params[0] throws, which the
 * catch turns into the connection-failure message.
 */
class GetModelTask(private val listener: ResultListener) : AsyncTask<GetModelTask.UploadParams, Void, GetModelTask.Result>() {

    class UploadParams(

        val queryName: String
    )

    override fun doInBackground(vararg params: GetModelTask.UploadParams): Result {
        try {


            val client = OkHttpClient()
            // Form-encodes the query, so "fire ant" becomes "fire+ant" in the q parameter.
            val query = URLEncoder.encode(params[0].queryName, "UTF-8")
            val url = "https://sketchfab.com/i/search?q=$query&sort_by=-relevance&type=models"
            val request: Request = Request.Builder()

                .url(url)
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            // execute() blocks until the response arrives. That is acceptable only because this
            // runs in doInBackground.
            val response = request.let {
                client.newCall(it).execute()
            }
            // A missing body throws here and ends in the generic connection-failure result, not
            // the match-failure one.
            val body = response.body!!
            val data = body.string()
            val jsonData = Gson().fromJson(data, ModelResults::class.java)

            // Gson yields null for an empty body, so both checks are needed. A query "ant" matches
            // a result named "Fire Ant Model" through the contains test. If nothing matches, the
            // elvis operator returns the failure result from inside the call.
            if (jsonData != null && jsonData.results != null){
                // first model whose name equals or contains the query, ignoring case
                return ResultSuccessful(jsonData.results!!.find { it.name?.lowercase(Locale.getDefault()) == params[0].queryName.lowercase(Locale.getDefault()) || it.name?.lowercase(Locale.getDefault())?.contains(params[0].queryName.lowercase(Locale.getDefault())) == true }?: return ResultFailed("cannot enqual this math"))
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Every exception, whether network, HTTP body or JSON parsing, collapses into this one
            // message.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.model)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    /**
     * onPostExecute reacts only to the two private subclasses. Any other Result would produce no
     * callback.
     */
    open class Result
    private class ResultSuccessful(var model: modelData) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        fun onSuccess(model: modelData)
        fun onError(message: String)
    }
}
