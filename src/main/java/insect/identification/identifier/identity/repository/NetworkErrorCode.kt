/*
 * The outcomes LoginUseCase reports through its error callback, SUCCESS included.
 */
package insect.identification.identifier.identity.repository

enum class NetworkErrorCode {
  SUCCESS,
  DISCONNECTED,
  BAD_URL,
  NOT_A_FEED,
  UNKNOWN
}
