package insect.identification.identifier.identity.base.platform

/**
 * The response argument is nullable, so every callback must handle null.
 */
typealias ResponseCancelCallback<T> = (response: Response<T>?) -> Unit
