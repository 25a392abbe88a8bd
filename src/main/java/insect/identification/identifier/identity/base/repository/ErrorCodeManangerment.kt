/*
 * Pairs an error code with its message; both fields are mutable.
 */
package insect.identification.identifier.identity.base.repository

data class ErrorCodeManangerment(var errorCode: String,
                                 var errorMessage: String)
