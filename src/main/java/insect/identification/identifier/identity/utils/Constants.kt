/*
 * Gathers fixed keys and codes: RecipeType integers that tell list view types apart, preference
 * key strings, default language and country codes, and the "dd/MM/yyyy" pattern that
 * Long.valueToDisplay formats with.
 */
package insect.identification.identifier.identity.utils

class Constants {
    object RecipeType {
        const val ID_EMPTY = 0
        const val VIEW_EMPTY = 1
        const val VIEW_RECIPE = 2
        const val VIEW_TITLE = 3
    }


    companion object {
        val USER_ID = "insect.identification.identifier.identity:USER_ID"
        val TOKEN_JWT = "insect.identification.identifier.identity:TOKEN_JWT"
        val LANGUAGE_FRANCE = "fr"
        val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
        val DEFAULT_LANGUAGE_CODE = "en"
        val DEFAULT_COUNTRY_CODE = "uk"
        val LANGUAGE_APP = "LANGUAGE_APP"
        var KEY_PIN_HAD_SET =
            "insect.identification.identifier.identity.KEY_PIN_HAD_SET"
        val FIRST_TIME_OPEN_SHOPPING_SUBSTITUTE = "FIRST_TIME_OPEN_SHOPPING_SUBSTITUTE"

        /**
         * Index i gives digit i in superscript or subscript form, so sups[2] is "²" and subs[2] is
         * "₂"; div is the fraction slash that goes between them.
         */
        val sups = arrayListOf("⁰", "¹", "²", "³", "⁴", "⁵", "⁶", "⁷", "⁸", "⁹")
        val subs = arrayListOf("₀", "₁", "₂", "₃", "₄", "₅", "₆", "₇", "₈", "₉")
        val div = "⁄"
    }
}
