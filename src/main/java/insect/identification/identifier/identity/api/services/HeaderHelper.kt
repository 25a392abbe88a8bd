/*
 * Builds header maps for API requests, and each call returns a new HashMap so callers can add
 * entries without affecting other requests. The full variants read AndroidApplication.appContext
 * on every call for language and user agent, and they put the mutable token into a Bearer
 * Authorization header. The simple variants set only the content type and, in two of them, the
 * new-application flag.
 */
package insect.identification.identifier.identity.api.services

import insect.identification.identifier.identity.platform.AndroidApplication
import insect.identification.identifier.identity.utils.AppUtils

object HeaderHelper {
    /**
     * Read on every full header build, so assigning a new value changes the Authorization header
     * of all later getHeaders and getHeadersNew results.
     */
    var token: String =
            "YOUR_API_TOKEN"

    val ERROR_CODE_205 = 205

    fun getHeaders(): Map<String, String> {
        val mMap = HashMap<String, String>()
        var locatedLanguageCode = "en"
        val languageCountryCode = AppUtils.getLanguageCode(AndroidApplication.appContext)
        // Any code containing fr, such as fr-CA, maps to fr; every other code, such as de-DE,
        // falls back to en.
        if (languageCountryCode.contains("fr")) {
            locatedLanguageCode = "fr"
        }
        // Country comes from the current configuration locale and is an empty string when that
        // locale has no region.
        val locale = AndroidApplication.appContext.resources.configuration.locale
        val country = locale.country
        val UA = AppUtils.getUserAgent(AndroidApplication.appContext)

        mMap["Authorization"] = "Bearer $token"
        mMap["Content-Type"] = "application/json"
        mMap["new-application"] = "1"
        mMap["language"] = locatedLanguageCode
        mMap["country"] = country
        mMap["User-Agent"] = UA

        return mMap
    }


    /**
     * Same language rule as getHeaders, but new-application is sent as true instead of 1 and no
     * country header is added.
     */
    fun getHeadersNew(): Map<String, String> {
        val mMap = HashMap<String, String>()
        val locatedLanguageCode: String
        val languageCountryCode = AppUtils.getLanguageCode(AndroidApplication.appContext)
        locatedLanguageCode = if (languageCountryCode.contains("fr")) {
            "fr"
        } else "en"
        val UA = AppUtils.getUserAgent(AndroidApplication.appContext)

        mMap["Authorization"] = "Bearer $token"
        mMap["Content-Type"] = "application/json"
        mMap["new-application"] = "true"
        mMap["language"] = locatedLanguageCode
        mMap["User-Agent"] = UA

        return mMap
    }

    fun getHeadersSimple(): Map<String, String> {
        val mMap = HashMap<String, String>()
        mMap["Content-Type"] = "application/json"
        mMap["new-application"] = "1"
        return mMap
    }

    /**
     * Form-encoded content type without the new-application flag, unlike
     * getHeadersSimpleURLEncoded.
     */
    fun getHeadersSimpleURLEncodedUTF8(): Map<String, String> {
        val mMap = HashMap<String, String>()
        mMap["Content-Type"] = "application/x-www-form-urlencoded; charset=utf-8"
        return mMap
    }

    fun getHeadersSimpleURLEncoded(): Map<String, String> {
        val mMap = HashMap<String, String>()
        mMap["Content-Type"] = "application/x-www-form-urlencoded; charset=utf-8"
        mMap["new-application"] = "1"
        return mMap
    }
}
