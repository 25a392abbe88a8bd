/*
 * Fetches a page summary from Wikipedia's REST API for a given language and title and hands the
 * parsed WikiContentResults to a listener. The blocking request and Gson parsing run in
 * doInBackground. The result travels as a private success or failure subclass, which onPostExecute
 * dispatches on the main thread.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.WikiContentResults

import okhttp3.OkHttpClient
import okhttp3.Request

class GetWikiContentTask(private val listener: ResultListener) : AsyncTask<GetWikiContentTask.UploadParams, Void, GetWikiContentTask.Result>() {

    /**
     * lang is used as the subdomain, so "en" targets en.wikipedia.org.
     */
    class UploadParams(

        val lang: String,
        val queryName: String,
    )

    override fun doInBackground(vararg params: GetWikiContentTask.UploadParams): Result {
        try {


            val client = OkHttpClient()
            // Spaces become underscores, so "Apis mellifera" is requested as "Apis_mellifera". No
            // other characters are escaped.
            val query = params[0].queryName.replace(" ","_")


            val request: Request = Request.Builder()

                .url("https://${params[0].lang}.wikipedia.org/api/rest_v1/page/summary/$query")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .addHeader("x-requested-with","XMLHttpRequest")
                .get()
                .build()
            val response = request.let {
                client.newCall(it).execute()
            }
            val body = response.body!!
            val data = body.string()
            val jsonData = Gson().fromJson(data, WikiContentResults::class.java)


            // Only title is checked. Other fields of the returned object may still be null and
            // must be handled by the listener.
            if (jsonData != null && jsonData.title != null){

                return ResultSuccessful(jsonData)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Every exception maps to this single message, so callers cannot tell a network error
            // from a parse error.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.content)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var content: WikiContentResults) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        fun onSuccess(content: WikiContentResults)
        fun onError(message: String)
    }
}
