/*
 * Uploads one image file to the iNaturalist computer-vision scoring endpoint on a background
 * thread and delivers the scored results, or an error message, to the listener on the UI thread.
 * doInBackground builds a multipart form, posts it and reads the body once. It then either
 * extracts the service's error text or parses the results, and onPostExecute turns the Result into
 * one listener call.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.NaturalResults
import insect.identification.identifier.identity.api.response.resultsNaturalChil

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sends the photo at path to the identification service and hands on its scored matches.
 */
class UploadImageNaturalTask(private val listener: ResultListener) : AsyncTask<UploadImageNaturalTask.UploadParams, Void, UploadImageNaturalTask.Result>() {

    class UploadParams(

        val path: String
    )

    override fun doInBackground(vararg params: UploadImageNaturalTask.UploadParams): Result {
        try {
            val client = OkHttpClient()
            // The file is not checked here; a missing or unreadable file fails while the body is
            // written during execute and is reported as a connection failure.
            val file = File(params[0].path)
            // The single form part is named image and always labelled image/jpeg, whatever the
            // file holds.
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                .build()

            val request: Request = Request.Builder()

                .url("https://api.inaturalist.org/v1/computervision/score_image")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .post(body)
                .build()
            val response = client.newCall(request).execute()
            // The body is read before the status check because both the error branch and the
            // success branch parse it.
            val data = response.body!!.string()
            // The service answers an error with {"error": "..."}, whose text is handed on.
            if (!response.isSuccessful) {
                // If the body is empty or has no error field, the fallback names the status, e.g.
                // an empty 413 reply gives "Identification failed (413)"; a body that is not a
                // JSON object makes Gson throw, which the catch reports as a connection failure.
                return ResultFailed(Gson().fromJson(data, Map::class.java)?.get("error")?.toString() ?: "Identification failed (${response.code})")
            }
            val jsonData = Gson().fromJson(data, NaturalResults::class.java)

            // An empty results array still counts as success.
            if (jsonData != null && jsonData.results != null){
                return ResultSuccessful(jsonData.results!!)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Any failure in building, sending or parsing ends here with one message.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    /**
     * Called on the UI thread with whatever doInBackground returned, so exactly one listener
     * method runs per task.
     */
    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.results)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var results: ArrayList<resultsNaturalChil>) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        fun onSuccess(results: ArrayList<resultsNaturalChil>?)
        fun onError(message: String?)
    }
}
