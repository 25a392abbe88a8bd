/*
 * Checks the AppUtils text helpers on plain strings, with no Android runtime and no network.
 */
package insect.identification.identifier.identity.utils

import insect.identification.identifier.identity.api.response.langlinksChil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The text helpers of AppUtils: number check, video id and response parsing. */
class AppUtilsTest {

    @Test
    fun numbersVideoLinksAndResponsesAreReadFromPlainInput() {
        // The check answers whether the text is not a number: 1234.50 gives false, abc gives true.
        assertFalse(AppUtils.getNumberFormatedIsNotOkie("1234.50"))
        assertTrue(AppUtils.getNumberFormatedIsNotOkie("abc"))

        assertEquals("dQw4w9WgXcQ", AppUtils.extractYTId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"))
        assertEquals("dQw4w9WgXcQ", AppUtils.extractYTId("https://youtu.be/dQw4w9WgXcQ"))
        // A URL that is not a YouTube link gives null rather than an empty string.
        assertNull(AppUtils.extractYTId("https://vendor.example/watch"))

        // Empty input yields an empty list, not null or an exception.
        assertEquals(emptyList<langlinksChil>(), AppUtils.parseResponseToArray("", Array<langlinksChil>::class.java))
        assertEquals(listOf("de"), AppUtils.parseResponseToArray("""[{"lang": "de"}]""", Array<langlinksChil>::class.java).map { it.lang })
    }
}
