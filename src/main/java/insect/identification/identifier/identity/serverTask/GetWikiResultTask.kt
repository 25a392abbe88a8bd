/*
 * Runs one query against the English Wikipedia API on a background thread and delivers the page's
 * other-language links on the UI thread. doInBackground encodes the title, requests the page's
 * info and language links, parses the JSON with Gson and wraps the list or an error in a Result.
 * onPostExecute unpacks that Result into one call on the listener.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.WikiResults
import insect.identification.identifier.identity.api.response.langlinksChil

import java.net.URLEncoder

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Looks up the language links of the English Wikipedia page with the given title, with one entry
 * for that English page itself.
 */
class GetWikiResultTask(private val listener: ResultListener) : AsyncTask<GetWikiResultTask.UploadParams, Void, GetWikiResultTask.Result>() {

    class UploadParams(

        val queryName: String
    )

    /**
     * Only params[0] is read; calling execute with no params throws inside the try and is reported
     * as a connection failure.
     */
    override fun doInBackground(vararg params: GetWikiResultTask.UploadParams): Result {
        try {
            val client = OkHttpClient()
            // The title is form-encoded, e.g. "Apis mellifera" becomes "Apis+mellifera".
            val query = URLEncoder.encode(params[0].queryName, "UTF-8")

            // formatversion=2 makes pages a list, and %7C is an encoded pipe joining several
            // values of prop and llprop.
            val request: Request = Request.Builder()

                .url("https://en.wikipedia.org/w/api.php?action=query&format=json&formatversion=2&prop=langlinks%7Cinfo&inprop=url&llprop=url%7Clangname%7Cautonym&lllimit=500&titles=$query")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            val response = client.newCall(request).execute()
            val data = response.body!!.string()
            val jsonData = Gson().fromJson(data, WikiResults::class.java)

            // A page that is missing, or has no other languages, has no langlinks.
            val page = jsonData?.query?.pages?.firstOrNull()
            val langlinks = page?.langlinks
            if (page != null && langlinks != null){
                // The English entry is appended after the other languages, built from the page's
                // own title and fullurl.
                langlinks.add(langlinksChil().apply { lang = "en"; langname = "English"; autonym = "English"; title = page.title; url = page.fullurl })
                return ResultSuccessful(langlinks)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Any exception, from the network or from JSON parsing, ends here with the same
            // message.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    /**
     * Runs on the UI thread, so the listener may update views directly.
     */
    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.langlinks)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    /**
     * The result classes are private, so only this task creates them, and each Result it returns
     * is one of the two handled above.
     */
    open class Result
    private class ResultSuccessful(var langlinks: ArrayList<langlinksChil>) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        /**
         * This task always passes a non-null list and message despite the nullable types.
         */
        fun onSuccess(result: ArrayList<langlinksChil>?)
        fun onError(msg: String?)
    }
}
