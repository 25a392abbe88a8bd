/*
 * Holds a mutable endpoint URL plus placeholder app id and key values.
 */
package insect.identification.identifier.identity

object Constant {
    var base_Url: String = "https://api.mathpix.com/v2/latex"
    var app_id: String = "YOUR_APP_ID"
    var app_key: String = "YOUR_APP_KEY"

}
