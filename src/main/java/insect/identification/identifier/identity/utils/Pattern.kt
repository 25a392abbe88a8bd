package insect.identification.identifier.identity.utils

/**
 * A SimpleDateFormat pattern, such as Constants.FORMAT_DD_MM_YYYY.
 */
class Pattern(val value: String)
