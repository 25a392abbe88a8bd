/*
 * Pairs two list positions, one for shopping and one for history.
 */
package insect.identification.identifier.identity.api.model

class ShoppingHistoryTracking (
    var positionShopping: Int,
    var positionHistory: Int
)
