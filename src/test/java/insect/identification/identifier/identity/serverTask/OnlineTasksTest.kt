/*
 * Drives each server task from its execute call to its listener and turns the asynchronous
 * callback into a plain return value through await from the test support class. Every helper
 * builds a task whose listener hands either the success object or the error message to the same
 * done callback, so the result is typed Any? and each test either casts it to the success type or
 * compares it with an expected message string. A result of the wrong kind therefore fails at the
 * cast with a ClassCastException rather than at an assertion. The tests cover look-ups that
 * succeed, look-ups with no match, a file that is not an image, a missing file and the token
 * headers.
 */
package insect.identification.identifier.identity.serverTask

import insect.identification.identifier.identity.AppTestSupport
import insect.identification.identifier.identity.api.response.PlantnetResultsArray
import insect.identification.identifier.identity.api.response.WikiContentResults
import insect.identification.identifier.identity.api.response.YoutubeList
import insect.identification.identifier.identity.api.response.langlinksChil
import insect.identification.identifier.identity.api.response.modelData
import insect.identification.identifier.identity.api.response.resultsNaturalChil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Each online task through its own code against the online-services replacement. */
@RunWith(RobolectricTestRunner::class)
class OnlineTasksTest : AppTestSupport() {

    /**
     * Gives a WikiContentResults on success or the error String from onError; both reach done,
     * which is why the return type is Any?.
     */
    private fun wikiContent(lang: String, title: String): Any? = await { done ->
        GetWikiContentTask(object : GetWikiContentTask.ResultListener {
            override fun onSuccess(content: WikiContentResults) = done(content)
            override fun onError(message: String) = done(message)
        }).execute(GetWikiContentTask.UploadParams(lang, title))
    }

    /**
     * The listener allows both a null list and a null message, so a caller may get null here as
     * well as a list or a String.
     */
    private fun wikiLinks(title: String): Any? = await { done ->
        GetWikiResultTask(object : GetWikiResultTask.ResultListener {
            override fun onSuccess(result: ArrayList<langlinksChil>?) = done(result)
            override fun onError(msg: String?) = done(msg)
        }).execute(GetWikiResultTask.UploadParams(title))
    }

    @Test
    fun wikipediaSummariesAndLanguageLinks() {
        // The French title is expected back unchanged and the extract must contain the French word
        // miel, so the lang argument has to reach the request.
        val summary = wikiContent("fr", "Abeille domestique") as WikiContentResults
        assertEquals("Abeille domestique", summary.title)
        assertTrue(summary.extract!!.contains("miel"))
        // An unknown title must end in onError with the tasks' shared not-found text, compared
        // here as a String instead of being cast.
        assertEquals("cannot enqual this math", wikiContent("en", "Unknown beetle"))

        @Suppress("UNCHECKED_CAST")
        val links = wikiLinks("Apis mellifera") as ArrayList<langlinksChil>
        // Order matters: fr, de and vi must come first, with the English entry last.
        assertEquals(listOf("fr", "de", "vi", "en"), links.map { it.lang })
        assertEquals("Français", links[0].autonym)
        // Expected as a full article URL, with the space in Abeille domestique written as an
        // underscore.
        assertEquals("https://fr.wikipedia.org/wiki/Abeille_domestique", links[0].url)
        // The English page itself is handed on too.
        assertEquals(listOf("English", "English", "Western honey bee", "https://en.wikipedia.org/wiki/Western_honey_bee"),
            links[3].let { listOf(it.langname, it.autonym, it.title, it.url) })
        assertEquals("cannot enqual this math", wikiLinks("Unknown beetle"))
    }

    @Test
    fun modelsVideosAndSpeciesImages() {
        // Local helper: a model search gives modelData on success or the error String.
        fun model(query: String) = await<Any?> { done ->
            GetModelTask(object : GetModelTask.ResultListener {
                override fun onSuccess(model: modelData) = done(model)
                override fun onError(message: String) = done(message)
            }).execute(GetModelTask.UploadParams(query))
        }
        assertEquals("https://sketchfab.com/models/apis-mellifera/embed", (model("Apis mellifera") as modelData).embedUrl)
        // A species with no model is expected to fail with the same not-found text as the
        // Wikipedia tasks.
        assertEquals("cannot enqual this math", model("Anax imperator"))

        @Suppress("UNCHECKED_CAST")
        val tracks = await<Any?> { done ->
            SearchYoutubeTask(object : SearchYoutubeTask.ResultListener {
                override fun onSuccess(item: ArrayList<YoutubeList>?) = done(item)
                override fun onError(message: String) = done(message)
            }).execute(SearchYoutubeTask.UploadParams("Apis mellifera"))
        } as ArrayList<YoutubeList>
        // The results must keep the search order, matched by ti_yt_id.
        assertEquals(listOf("bee-dance", "bee-hive"), tracks.map { it.ti_yt_id })

        fun play(id: String) = await<Any?> { done ->
            ParseYoutubeTask(object : ParseYoutubeTask.ResultListener {
                override fun onSuccess(item: String?) = done(item)
                override fun onError(message: String) = done(message)
            }).execute(ParseYoutubeTask.UploadParams(id))
        }
        // The parse step turns a video id into a direct media URL; an unknown id fails with the
        // not-found text.
        assertEquals("https://tube.search.example/media/bee-hive.mp4", play("bee-hive"))
        assertEquals("cannot enqual this math", play("no-such-video"))

        fun images(query: String) = await<Any?> { done ->
            GetResultPlantnetNameTask(object : GetResultPlantnetNameTask.ResultListener {
                override fun onSuccess(result: ResultsImageName) = done(result)
                override fun onError(message: String) = done(message)
            }).execute(GetResultPlantnetNameTask.UploadParams(query))
        }
        // The query joins the scientific and common names; the answer must give the family and
        // exactly four images.
        val species = images("Apis mellifera Western honey bee") as ResultsImageName
        assertEquals("Apidae", species.family)
        assertEquals(4, species.image!!.size)
        assertEquals("cannot enqual this math", images("Unknown beetle"))
    }

    private fun natural(file: File): Any? = await { done ->
        UploadImageNaturalTask(object : UploadImageNaturalTask.ResultListener {
            override fun onSuccess(results: ArrayList<resultsNaturalChil>?) = done(results)
            override fun onError(message: String?) = done(message)
        }).execute(UploadImageNaturalTask.UploadParams(file.path))
    }

    @Test
    fun identificationScoresThePhotoAndReportsServiceErrors() {
        @Suppress("UNCHECKED_CAST")
        val red = natural(photo(200, 25, 25)) as ArrayList<resultsNaturalChil>
        assertEquals("Coccinella septempunctata", red[0].taxon!!.name)
        // vision_score is on a 0 to 100 scale here: the top match must score above 90 and the
        // second below 20, unlike the PlantNet score further down, which is checked against 0.9.
        assertTrue(red[0].vision_score!! > 90f && red[1].vision_score!! < 20f)
        @Suppress("UNCHECKED_CAST")
        val blue = natural(photo(30, 90, 200)) as ArrayList<resultsNaturalChil>
        // Different arguments to photo must give a different top match.
        assertEquals("Anax imperator", blue[0].taxon!!.name)

        val plantnet = await<Any?> { done ->
            UploadImagePlantnetTask(object : UploadImagePlantnetTask.ResultListener {
                override fun onSuccess(results: ArrayList<PlantnetResultsArray>?) = done(results)
                override fun onError(message: String?) = done(message)
            }).execute(UploadImagePlantnetTask.UploadParams(photo(70, 150, 50).path))
        } as ArrayList<*>
        val top = plantnet[0] as PlantnetResultsArray
        assertEquals("Palomena prasina", top.species!!.name)
        assertTrue(top.score!! > 0.9f)

        // A temp file holding text reaches the upload path but cannot be decoded, which must give
        // the image error rather than a connection error.
        val notAnImage = File.createTempFile("notes", ".txt").apply { writeText("not a photo") }
        assertEquals("The uploaded file is not a readable image", natural(notAnImage))
        // A path that does not exist is expected to report the connection-failure text, not a file
        // error, so a missing file and an unreachable server look the same to the listener.
        assertEquals("Failed to connect to server. Check your connection and try again", natural(File("/no/such/photo.jpg")))
    }

    @Test
    fun solverTokenPageGivesBearerHeader() {
        @Suppress("UNCHECKED_CAST")
        val headers = await<Any?> { done ->
            SetupServerUploadLatexGetResultToken(object : SetupServerUploadLatexGetResultToken.ResultListener {
                override fun onSuccess(headers: HashMap<String, String>) = done(headers)
                override fun onError(message: String) = done(message)
            }).execute(SetupServerUploadLatexGetResultToken.UploadParams())
        } as HashMap<String, String>
        // The token is read from the sy2.pub.token entry; Authorization must repeat it after the
        // Bearer prefix, so a token abc gives Bearer abc.
        val token = headers["sy2.pub.token"]!!
        assertEquals("Bearer $token", headers["Authorization"])
        // The session cookie and the page's content type are expected in the same map as the
        // Authorization value.
        assertTrue(headers.containsKey("JSESSIONID"))
        assertTrue(headers["content-type"]!!.contains("text/html"))
    }
}
