package insect.identification.identifier.identity

/**
 * Shared top-level state; both adapters dereference it with !!, so set it first.
 */
var data: History? = null
