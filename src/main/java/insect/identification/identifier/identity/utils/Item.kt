package insect.identification.identifier.identity.utils

/**
 * One entry of a list shown in a dialog.
 */
class Item(val value: String)
