// Replacement for the online services the app's tasks call (Wikipedia, iNaturalist, Pl@ntNet,
// Sketchfab, the video search, Symbolab), which no machine here reaches. One MockWebServer on
// 127.0.0.1 is the JVM's HTTP and HTTPS proxy: it tunnels each CONNECT, answers TLS with a
// certificate for every host (its CA is put in a trust store the JVM is pointed at), and answers
// each host and path from the small catalogue in online-services.json. Identification scores every
// catalogue insect by how close its colour is to the uploaded photo's mean colour. Photos are PNGs
// it draws in the insect's colour.
package onlineservices

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.exp
import kotlin.math.sqrt
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

object OnlineServices {
    private val hosts = listOf(
        "*.wikipedia.org", "api.inaturalist.org", "api.plantnet.org", "sketchfab.com",
        "tube.search.example", "photos.insects.example", "www.symbolab.com"
    )
    private const val PHOTOS = "https://photos.insects.example"
    private val catalogue = JSONObject(OnlineServices::class.java.getResource("/online-services.json")!!.readText())
    private val species = catalogue.getJSONArray("species").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
    private val languages = catalogue.getJSONObject("languages")
    private var server: MockWebServer? = null

    /** Starts the server once per JVM and points the JVM's proxies and trust store at it. */
    @JvmStatic
    @Synchronized
    fun start(): MockWebServer {
        server?.let { return it }
        val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("Online services replacement CA").build()
        val certificate = HeldCertificate.Builder().commonName("online services").signedBy(ca)
            .apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
        val handshake = HandshakeCertificates.Builder().heldCertificate(certificate, ca.certificate).build()
        val trustStore = File.createTempFile("online-services", ".p12")
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("online-services-ca", ca.certificate)
            trustStore.outputStream().use { store(it, "changeit".toCharArray()) }
        }
        val started = MockWebServer()
        started.useHttps(handshake.sslSocketFactory(), true)
        started.protocols = listOf(Protocol.HTTP_1_1)
        started.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)

            // Asked before each request of a tunnel: its CONNECT is answered by switching to TLS.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        started.start(InetAddress.getByName("127.0.0.1"), 0)
        mapOf(
            "http.proxyHost" to "127.0.0.1", "http.proxyPort" to "${started.port}",
            "https.proxyHost" to "127.0.0.1", "https.proxyPort" to "${started.port}",
            "javax.net.ssl.trustStore" to trustStore.path, "javax.net.ssl.trustStorePassword" to "changeit",
            "javax.net.ssl.trustStoreType" to "PKCS12"
        ).forEach { (key, value) -> System.setProperty(key, value) }
        server = started
        return started
    }

    internal fun answer(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") return MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        val host = request.getHeader("Host")!!.substringBefore(':')
        val url = request.requestUrl!!
        val path = url.encodedPath
        return try {
            when {
                // Every /w/api.php request is answered as a language-links query for its titles
                // parameter, whatever its action or prop say. The whole titles value is one title,
                // with no splitting on "|". Titles are matched against scientific names and
                // English titles even on other languages' hosts, whereas the MediaWiki API answers
                // by those parameters and looks titles up in the host's own wiki.
                host.endsWith(".wikipedia.org") && path == "/w/api.php" -> langlinks(url.queryParameter("titles") ?: "")
                host.endsWith(".wikipedia.org") && path.startsWith("/api/rest_v1/page/summary/") ->
                    summary(host.substringBefore('.'), decode(path.substringAfterLast('/')))
                host == "api.inaturalist.org" && path == "/v1/computervision/score_image" -> identify(request, "image", natural = true)
                host == "api.plantnet.org" && path == "/v1/projects/the-plant-list/queries/identify" -> identify(request, "images", natural = false)
                host == "api.plantnet.org" && path.startsWith("/v1/projects/the-plant-list/species/") -> speciesImages(decode(path.substringAfterLast('/')))
                host == "sketchfab.com" && path == "/i/search" -> models(url.queryParameter("q") ?: "")
                host == "tube.search.example" && path == "/api/tracks" -> tracks(url.queryParameter("q") ?: "")
                host == "tube.search.example" && path == "/api/video" -> video(url.queryParameter("id") ?: "")
                host == "photos.insects.example" -> photo(path)
                // Every /solver/ path gets the same HTML body whatever problem it names; only the
                // cookies and request id change between visits, while the real solver page depends
                // on the problem asked.
                host == "www.symbolab.com" && path.startsWith("/solver/") -> solverPage()
                else -> error(404, "No such page: $host$path")
            }
        } catch (e: Exception) {
            error(500, e.toString())
        }
    }

    private fun decode(text: String) = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8").replace('_', ' ')

    private fun json(body: Any, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun error(code: Int, message: String) = json(JSONObject().put("error", message).put("status", code), code)

    private fun slug(insect: JSONObject) = insect.getString("name").lowercase().replace(' ', '-')

    private fun photoUrl(insect: JSONObject, n: Int, size: String) = "$PHOTOS/${slug(insect)}/$n/$size.png"

    /** The insect whose scientific name or page title in that language is the given title. */
    private fun byTitle(title: String, lang: String = "en") = species.firstOrNull { insect ->
        insect.getString("name").equals(title, true) || insect.getJSONObject("titles").optString(lang).equals(title, true)
    }

    private fun langlinks(title: String): MockResponse {
        val insect = byTitle(title)
            ?: return json(JSONObject().put("batchcomplete", true).put("query", JSONObject().put("pages",
                JSONArray().put(JSONObject().put("title", title).put("missing", true)))))
        val titles = insect.getJSONObject("titles")
        val links = JSONArray()
        titles.keys().asSequence().filter { it != "en" }.forEach { lang ->
            val names = languages.getJSONArray(lang)
            links.put(JSONObject().put("lang", lang).put("url", "https://$lang.wikipedia.org/wiki/${titles.getString(lang).replace(' ', '_')}")
                .put("langname", names.getString(0)).put("autonym", names.getString(1)).put("title", titles.getString(lang)))
        }
        val page = JSONObject().put("title", titles.getString("en")).put("langlinks", links)
            .put("fullurl", "https://en.wikipedia.org/wiki/${titles.getString("en").replace(' ', '_')}")
        return json(JSONObject().put("batchcomplete", true).put("query", JSONObject().put("pages", JSONArray().put(page))))
    }

    private fun summary(lang: String, title: String): MockResponse {
        val insect = byTitle(title, lang)
        val extract = insect?.getJSONObject("extracts")?.optString(lang, "")
        if (insect == null || extract.isNullOrEmpty()) {
            return json(JSONObject().put("type", "https://mediawiki.org/wiki/HyperSwitch/errors/not_found")
                .put("detail", "Page or revision not found."), 404)
        }
        // The summary carries only title, extract and a thumbnail with just its source.
        // Wikipedia's page summary also gives fields such as the page type and the thumbnail's
        // width and height, which the app gets nothing for here.
        return json(JSONObject().put("title", insect.getJSONObject("titles").getString(lang)).put("extract", extract)
            .put("thumbnail", JSONObject().put("source", photoUrl(insect, 1, "small"))))
    }

    /** The mean colour of the uploaded photo, which must be a JPEG or PNG image. */
    private fun meanColour(request: RecordedRequest, field: String): DoubleArray? {
        val image = multipartFile(request, field)?.let { ImageIO.read(ByteArrayInputStream(it)) } ?: return null
        val sum = DoubleArray(3)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            sum[0] += (rgb shr 16 and 0xff).toDouble(); sum[1] += (rgb shr 8 and 0xff).toDouble(); sum[2] += (rgb and 0xff).toDouble()
        }
        return DoubleArray(3) { sum[it] / (image.width * image.height) }
    }

    /** The bytes of the file part named field of a multipart/form-data body. */
    private fun multipartFile(request: RecordedRequest, field: String): ByteArray? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return null
        if (boundary.isEmpty()) return null
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        val parts = text.split("--$boundary")
        val part = parts.firstOrNull { it.contains("name=\"$field\"") && it.contains("filename=") } ?: return null
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return content.toByteArray(Charsets.ISO_8859_1)
    }

    private fun identify(request: RecordedRequest, field: String, natural: Boolean): MockResponse {
        val colour = meanColour(request, field) ?: return error(422, "The uploaded file is not a readable image")
        // Unlike recognition from image content, the score is 100·e^(−(d/60)²) for the Euclidean
        // RGB distance d between the mean colour and the catalogue colour. An exact match gives
        // 100, d = 60 gives about 36.8 and d = 120 about 1.8. Every catalogue insect is returned,
        // best first, however low its score.
        val scored = species.map { insect ->
            val reference = insect.getJSONArray("colour")
            val distance = sqrt((0..2).sumOf { (colour[it] - reference.getInt(it)).let { d -> d * d } })
            insect to 100 * exp(-(distance / 60) * (distance / 60))
        }.sortedByDescending { it.second }
        val results = JSONArray()
        for ((insect, score) in scored) {
            val photos = (1..insect.getInt("photos"))
            results.put(if (natural) JSONObject()
                .put("vision_score", Math.round(score * 100) / 100.0)
                .put("taxon", JSONObject().put("id", insect.getLong("id")).put("name", insect.getString("name"))
                    .put("english_common_name", insect.getString("common")).put("preferred_common_name", insect.getString("common"))
                    .put("iconic_taxon_name", "Insecta").put("rank", "species")
                    .put("wikipedia_url", "http://en.wikipedia.org/wiki/${insect.getJSONObject("titles").getString("en").replace(' ', '_')}")
                    .put("taxon_photos", JSONArray(photos.map { n ->
                        JSONObject().put("photo", JSONObject().put("small_url", photoUrl(insect, n, "small")).put("medium_url", photoUrl(insect, n, "medium")))
                    })))
            else JSONObject()
                .put("score", Math.round(score) / 100.0)
                .put("species", JSONObject().put("name", insect.getString("name")).put("author", insect.getString("author"))
                    .put("genus", insect.getString("genus")).put("family", insect.getString("family")))
                .put("images", JSONArray(photos.map { n ->
                    JSONObject().put("o", photoUrl(insect, n, "large")).put("m", photoUrl(insect, n, "medium")).put("s", photoUrl(insect, n, "small"))
                })))
        }
        return json(if (natural) JSONObject().put("total_results", results.length()).put("results", results) else JSONObject().put("results", results))
    }

    /** Species pages are looked up by a name that starts with the scientific name ("name author"). */
    private fun speciesImages(query: String): MockResponse {
        val insect = species.firstOrNull { query.startsWith(it.getString("name"), true) }
            ?: return error(404, "Species not found: $query")
        val images = JSONArray((1..insect.getInt("photos")).map { n ->
            JSONObject().put("o", photoUrl(insect, n, "large")).put("s", photoUrl(insect, n, "small"))
        })
        return json(JSONObject()
            .put("species", JSONObject().put("name", insect.getString("name")).put("author", insect.getString("author")))
            .put("genus", JSONObject().put("name", insect.getString("genus")))
            .put("family", JSONObject().put("name", insect.getString("family")))
            .put("images", JSONObject().put("flower", JSONArray()).put("fruit", JSONArray()).put("habit", JSONArray())
                .put("leaf", JSONArray()).put("other", images)))
    }

    private fun words(text: String) = text.lowercase().split(' ', '+').filter { it.length > 2 }.toSet()

    /** Every model sharing a word with the query, as a search does; the app picks the closest. */
    private fun models(query: String): MockResponse {
        val results = JSONArray()
        species.filter { it.has("model") && words(it.getString("model")).intersect(words(query)).isNotEmpty() }.forEach {
            results.put(JSONObject().put("name", it.getString("model"))
                .put("embedUrl", "https://sketchfab.com/models/${slug(it)}/embed"))
        }
        return json(JSONObject().put("results", results))
    }

    private fun tracks(query: String): MockResponse {
        val tracks = JSONArray()
        species.filter { (words(it.getString("name")) + words(it.getString("common"))).intersect(words(query)).isNotEmpty() }.forEach { insect ->
            val videos = insect.getJSONArray("videos")
            for (i in 0 until videos.length()) {
                val video = videos.getJSONArray(i)
                tracks.put(JSONObject().put("ti_yt_id", video.getString(0)).put("ti_title", video.getString(1))
                    .put("ti_owner", video.getString(2)).put("ti_thumb", photoUrl(insect, 1, "small")))
            }
        }
        return json(JSONObject().put("tracks", tracks))
    }

    private fun video(id: String): MockResponse {
        val known = species.any { insect ->
            val videos = insect.getJSONArray("videos")
            (0 until videos.length()).any { videos.getJSONArray(it).getString(0) == id }
        }
        if (!known) return error(404, "No such video: $id")
        return json(JSONObject().put("data", JSONObject()
            .put("url", "https://tube.search.example/media/$id.mp4").put("url_v360", "https://tube.search.example/media/$id-360.mp4")))
    }

    /** /<slug>/<n>/<small|medium|large>.png: a picture in the insect's colour, lighter for higher n. */
    private fun photo(path: String): MockResponse {
        val parts = path.trim('/').split('/')
        val insect = species.firstOrNull { slug(it) == parts.getOrNull(0) } ?: return error(404, "No such photo: $path")
        val n = parts.getOrNull(1)?.toIntOrNull() ?: return error(404, "No such photo: $path")
        val side = when (parts.getOrNull(2)) { "small.png" -> 75; "medium.png" -> 250; "large.png" -> 500; else -> return error(404, "No such photo: $path") }
        val colour = insect.getJSONArray("colour")
        val lift = (n - 1) * 20
        val rgb = (0..2).map { minOf(255, colour.getInt(it) + lift) }.let { (r, g, b) -> (r shl 16) or (g shl 8) or b }
        val image = BufferedImage(side, side, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until side) for (x in 0 until side) image.setRGB(x, y, rgb)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
    }

    /** The solver's page sets a fresh public token cookie on every visit. */
    private fun solverPage() = MockResponse()
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .addHeader("Set-Cookie", "sy2.pub.token=${UUID.randomUUID()}; Path=/; Secure")
        .addHeader("Set-Cookie", "JSESSIONID=${UUID.randomUUID().toString().replace("-", "")}; Path=/; HttpOnly")
        .addHeader("X-Request-Id", UUID.randomUUID().toString())
        .setBody("<html><head><title>Solver</title></head><body>1+2 = 3</body></html>")
}
