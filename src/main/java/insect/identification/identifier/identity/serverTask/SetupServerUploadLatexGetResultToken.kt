/*
 * Loads a page once and turns its cookies and response headers into a single string map for later
 * requests. Each Set-Cookie line is split into name/value pairs. A cookie carrying the public
 * token is also copied into an Authorization bearer entry. All response headers are then merged
 * into the same map, and the map goes to the listener on the main thread.
 */
package insect.identification.identifier.identity.serverTask

import android.os.AsyncTask
import android.util.Log

import java.util.HashMap

import okhttp3.OkHttpClient
import okhttp3.Request

class SetupServerUploadLatexGetResultToken(private val listener: ResultListener) : AsyncTask<SetupServerUploadLatexGetResultToken.UploadParams, Void, SetupServerUploadLatexGetResultToken.Result>() {

    /**
     * Carries no data; the request needs no input.
     */
    class UploadParams()

    override fun doInBackground(vararg params: SetupServerUploadLatexGetResultToken.UploadParams): Result {
        try {


            val client = OkHttpClient()



            val request: Request = Request.Builder()

                .url("https://www.symbolab.com/solver/chemistry-calculator/1+2")
                .addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/ 76.0.3809.132 Safari/537.36")
                .get()
                .build()
            val response = request.let {
                client.newCall(it).execute()
            }
            val body = response.body!!
            val data = body.string()
            val responseHeaders = response.headers
            // Returns one string per Set-Cookie header line, in response order.
            val cookieHeaders = response.headers("Set-Cookie")
            Log.d("Cookie responseHeaders2", "" + cookieHeaders.map { it.substringBefore("=") })

            if (responseHeaders != null){
                var hashmapHeader = HashMap< String, String>()

                Log.d("Cookie2 count", cookieHeaders.count().toString())
                for (i in cookieHeaders){
                    Log.d("Cookie2", "" + i.substringBefore("="))
                    // Attributes such as "Path=/" are split out too and stored as ordinary keys. A
                    // later cookie with the same key overwrites an earlier one.
                    val splitCookie = i.split("; ")
                    splitCookie.forEach {
                        // split("=") keeps only the first two parts, so "a=b=c" stores "b" under
                        // "a". Flags like "Secure" with no "=" are skipped.
                        val cookieValue = it.split("=")
                        if (cookieValue.size > 1){
                            hashmapHeader.put(cookieValue[0],cookieValue[1])
                        }
                        Log.d("Cookie2 splitCookie", "" + cookieValue[0])
                    }
                    // the public token cookie is passed on as a bearer Authorization header
                    if (i.contains("sy2.pub.token")){
                        // For "sy2.pub.token=abc; Path=/" this stores "Bearer abc": it takes the
                        // text before the first ";" and strips the name prefix.
                        hashmapHeader.put("Authorization","Bearer ${i.substringBefore(";").replace("sy2.pub.token=","")}")
                    }

                }


                // Header values are lists, so toString stores them in bracketed form. A single
                // value "x" becomes "[x]". Same-named keys replace entries taken from cookies.
                for ((key, value) in responseHeaders.toMultimap()) {
                    Log.d("Cookie", "" + key)
                    hashmapHeader.put(key, value.toString())
                    if (key == "sy2.pub.token"){
                        // Here the bracketed list text goes after "Bearer", unlike the cookie
                        // path, which stores the bare value.
                        hashmapHeader.put("Authorization","Bearer ${value.toString()}")
                    }
                }

                return ResultSuccessful(hashmapHeader)
            }else{
                return ResultFailed("cannot enqual this math")
            }

        } catch (e: Exception) {
            // Any exception, including a missing body, is reported with this message.
            return ResultFailed("Failed to connect to enpoint server")
        }

    }

    override fun onPostExecute(result: Result) {
        if (result is ResultSuccessful) {
            listener.onSuccess(result.headers)
        } else if (result is ResultFailed){
            listener.onError(result.message)
        }
    }

    open class Result
    private class ResultSuccessful(var headers:HashMap<String,String>) : Result()
    private class ResultFailed(var message: String) : Result()

    interface ResultListener{
        fun onSuccess(headers: HashMap<String,String>)
        fun onError(message: String)
    }
}
