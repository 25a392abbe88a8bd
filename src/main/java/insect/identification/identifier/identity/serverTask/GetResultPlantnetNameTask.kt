/*
 * Fetches species details from a plant database endpoint and packs the name, genus, family and a
 * shuffled image list into a ResultsImageName. The request and parsing run on a worker thread in
 * doInBackground. The outcome is wrapped in a private success or failure Result, which
 * onPostExecute hands to the listener on the main thread.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask

import com.google.gson.Gson

import insect.identification.identifier.identity.api.response.ImageList
import insect.identification.identifier.identity.api.response.PlantnetResultsPlantName

import okhttp3.OkHttpClient
import okhttp3.Request

class GetResultPlantnetNameTask(private val listener: ResultListener) : AsyncTask<GetResultPlantnetNameTask.UploadParams, Void, GetResultPlantnetNameTask.Result>() {

    class UploadParams(

        val queryName: String
    )

    override fun doInBackground(vararg params: GetResultPlantnetNameTask.UploadParams): Result {
        try {
            val client = OkHttpClient()
            // Only spaces are escaped, so "Rosa canina" becomes "Rosa%20canina". Other reserved
            // characters go into the path unchanged.
            val query = params[0].queryName.replace(" ","%20")

            val request: Request = Request.Builder()

                .url("https://api.plantnet.org/v1/projects/the-plant-list/species/$query?lang=en")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            val response = request.let {
                client.newCall(it).execute()
            }
            val body = response.body!!
            val data = body.string()
            val jsonData = Gson().fromJson(data, PlantnetResultsPlantName::class.java)

            // All four sections must be present. A response missing, for example, family returns
            // the match-failure result even when species data exists.
            if (jsonData != null && jsonData.species != null && jsonData.genus != null && jsonData.family != null && jsonData.images != null){
                // These take the name field from the genus and family objects, not the objects
                // themselves.
                val genus = jsonData.genus!!.name
                val family = jsonData.family!!.name
                val listImage : ArrayList<ImageList> = arrayListOf()
                // Categories are appended in the order leaf, flower, fruit, habit, other. A null
                // category is skipped, not an error.
                jsonData.images!!.leaf?.forEach {
                    listImage.add(it)
                }
                jsonData.images!!.flower?.forEach {
                    listImage.add(it)
                }
                jsonData.images!!.fruit?.forEach {
                    listImage.add(it)
                }
                jsonData.images!!.habit?.forEach {
                    listImage.add(it)
                }
                jsonData.images!!.other?.forEach {
                    listImage.add(it)
                }
                // Shuffling discards that category order, so callers get a random order each call.
                listImage.shuffle()
                val resultData = ResultsImageName()
                // The name comes from the caller's query, not from the response.
                resultData.name = params[0].queryName
                resultData.family = family
                resultData.genus = genus
                resultData.image = listImage

                return ResultSuccessful(resultData)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Any exception, including a parse error or a missing body, ends here with the same
            // connection message.
            return ResultFailed("Failed to connect to server. Check your connection and try again")
        }

    }

    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.resultImage)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var resultImage: ResultsImageName) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        fun onSuccess(result: ResultsImageName)
        fun onError(message: String)
    }
}
