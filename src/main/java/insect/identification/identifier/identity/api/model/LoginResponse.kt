/*
 * Holds a login result code and message, defaulting to 200 and an error text.
 */
package insect.identification.identifier.identity.api.model

data class LoginResponse (
    var code: String = "200",
    var ex: String = "Login Error"

)
