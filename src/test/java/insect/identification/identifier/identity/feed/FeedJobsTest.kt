/*
 * Exercises the feed side through the application component. It covers repository login against
 * MockWebServer for each NetworkErrorCode and an error LiveData that delivers each error once. It
 * maps a feed parsed with Simple XML into Channel and Item rows and reads them back through the
 * DAOs. It also checks the HEncDec hash helpers. DAO writes and reads run on plain threads that
 * are joined before the asserts, while LiveData queries are observed forever and polled.
 */
package insect.identification.identifier.identity.feed

import androidx.lifecycle.Observer
import insect.identification.identifier.identity.AppTestSupport
import insect.identification.identifier.identity.HistoryActivity
import insect.identification.identifier.identity.api.model.Feed
import insect.identification.identifier.identity.api.model.LoginResponse
import insect.identification.identifier.identity.base.injection.ApplicationComponent
import insect.identification.identifier.identity.domain.entities.Channel
import insect.identification.identifier.identity.domain.entities.ChannelUiModel
import insect.identification.identifier.identity.domain.entities.Item
import insect.identification.identifier.identity.domain.mappers.ChannelMapper
import insect.identification.identifier.identity.domain.mappers.ItemsMapper
import insect.identification.identifier.identity.hdsecure.HEncDec
import insect.identification.identifier.identity.platform.AndroidApplication
import insect.identification.identifier.identity.repository.NetworkErrorCode
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.simpleframework.xml.core.Persister

/** The public feed login, feed storage and hashing calls, through the app's component. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest : AppTestSupport() {

    /**
     * Two items, the second one later, for checking the timestamp and the newest-first order.
     */
    private val rss = """<?xml version="1.0"?><rss version="2.0"><channel><title>Insect news</title>
        <description>New sightings</description>
        <item><title>Bees are back</title><link>https://news.example/bees</link><pubDate>Wed, 16 Dec 2026 10:00:00 GMT</pubDate><description>Spring</description></item>
        <item><title>Ladybirds</title><link>https://news.example/ladybirds</link><pubDate>Thu, 17 Dec 2026 08:30:00 GMT</pubDate><description>Red</description></item>
        </channel></rss>"""

    /**
     * A getter, so each use reads the component from the current application.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as AndroidApplication).applicationComponent

    /** The codes login reports, in order, and the login response when there is one. */
    private fun login(url: String): Pair<LoginResponse?, NetworkErrorCode> {
        var response: LoginResponse? = null
        // await blocks until login hands its code to done; the success callback may already have
        // filled response.
        val code = await<NetworkErrorCode> { done ->
            component.provideFeedRepository().login(url, "user@mail.example", "secret", { response = it }, done)
        }
        return response to code
    }

    @Test
    fun loginFetchesTheFeedAndReportsEachErrorCode() {
        val server = MockWebServer()
        // The two queued bodies are served in order to the first two logins.
        server.enqueue(MockResponse().setBody(rss))
        server.enqueue(MockResponse().setBody("{\"not\": \"a feed\"}"))
        server.start()
        // An RSS body succeeds with a fixed response of "200" and "Success Message".
        assertEquals(LoginResponse("200", "Success Message") to NetworkErrorCode.SUCCESS, login(server.url("/").toString()))
        // A body that is not a feed gives NOT_A_FEED and no response.
        assertEquals(null to NetworkErrorCode.NOT_A_FEED, login(server.url("/").toString()))
        // A string that is not a URL fails as BAD_URL.
        assertEquals(null to NetworkErrorCode.BAD_URL, login("not a url"))
        server.shutdown()
        // After shutdown the refused connection maps to UNKNOWN, not to DISCONNECTED.
        assertEquals(null to NetworkErrorCode.UNKNOWN, login(server.url("/").toString()))

        // Without the proxy of the online services replacement, an unknown host is not found.
        val proxy = System.clearProperty("http.proxyHost")
        try {
            assertEquals(null to NetworkErrorCode.DISCONNECTED, login("http://no-such-host.invalid/"))
        } finally {
            System.setProperty("http.proxyHost", proxy)
        }
    }

    @Test
    fun errorLiveDataHandsEachErrorToOneObserverOnce() {
        val owner = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val errors = component.provideFeedRepository().errorData
        val first = mutableListOf<NetworkErrorCode?>()
        val second = mutableListOf<NetworkErrorCode?>()
        errors.observe(owner, Observer { first.add(it) })
        errors.observe(owner, Observer { second.add(it) })
        errors.setNetworkError(NetworkErrorCode.DISCONNECTED)
        idle()
        // Two observers together receive one delivery of the error, not one each.
        assertEquals(listOf(NetworkErrorCode.DISCONNECTED), first + second)
        val late = mutableListOf<NetworkErrorCode?>()
        errors.observe(owner, Observer { late.add(it) })
        idle()
        // An observer added later gets nothing, because the error was already consumed.
        assertEquals(emptyList<NetworkErrorCode?>(), late)
    }

    @Test
    fun parsedFeedIsMappedAndStoredAsTheQueriesSay() {
        // Non-strict reading skips unmatched elements; the feed URL is not in the XML and is set
        // afterwards.
        val feed = Persister().read(Feed::class.java, rss, false).apply { url = "https://news.example/rss" }
        val channel = ChannelMapper().map(feed)
        assertEquals(Channel("https://news.example/rss", "Insect news", "New sightings"), channel)
        val items = ItemsMapper().map(feed)
        // The second item's pubDate is parsed as GMT into epoch milliseconds.
        assertEquals(1797496200000L, items[1].pubDate.time)
        assertEquals("https://news.example/rss", items[0].channelKey)

        val channels = component.provideChannelsDao()
        val itemsDao = component.provideItemsDao()
        Thread {
            channels.insert(channel)
            itemsDao.insert(items)
            // The changed copy of the first item is inserted again, and the listing below still
            // shows the original title, so a duplicate key leaves the stored row as it was.
            itemsDao.insert(items[0].copy(title = "Changed"))
            itemsDao.updateItem(items[1].copy(read = Item.READ))
        }.apply { start(); join() }
        var stored: List<Channel> = emptyList()
        Thread { stored = channels.getChannelsSync() }.apply { start(); join() }
        assertEquals(listOf(channel), stored)

        var listed: List<Item>? = null
        itemsDao.getAll("https://news.example/rss").observeForever { listed = it }
        var uiModels: List<ChannelUiModel>? = null
        channels.getChannelList().observeForever { uiModels = it }
        waitUntil { listed != null && uiModels != null }
        // Items come newest first, so the later item leads.
        assertEquals(listOf("Ladybirds", "Bees are back"), listed!!.map { it.title })
        // Only the item passed to updateItem is marked read.
        assertEquals(listOf(Item.READ, 0), listed!!.map { it.read })
        assertEquals("Insect news", uiModels!!.single().title)
        // The count is 1 with two items stored, one of them marked read.
        assertEquals(1, uiModels!!.single().count)
    }

    @Test
    fun hashesAreLowerCaseHex() {
        // Each digest must come back as lowercase hex: 32, 40 and 64 characters for 128, 160 and
        // 256 bits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HEncDec.generateMD5("abc"))
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HEncDec.generateSHA1("abc"))
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HEncDec.generateSHA256("abc"))
    }
}
