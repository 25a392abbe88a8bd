package insect.identification.identifier.identity

import android.Manifest
import android.os.AsyncTask
import android.os.Looper
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import onlineservices.OnlineServices
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import javax.imageio.ImageIO

/**
 * What the Android host does before a test's activities start: granted permissions, the online
 * services replacement, Picasso's manifest provider, and fresh process-wide state (each test gets a
 * new application).
 */
abstract class AppTestSupport {
    @Before
    fun startHost() {
        // The user has granted what the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "insect.identification.identifier.identity.com.squareup.picasso")
        OnlineServices.start()
        Database.db = null
    }

    @After
    fun resetHost() {
        // Lets background work of this test end and post its results here, and runs what it and
        // clicks posted (Butter Knife re-enables clicks through the main looper). Anything posted
        // later would run while the next test's host is set up, before it has an application.
        val tasks = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 15_000
        var quiet = 0
        while (quiet < 10 && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
            val settled = tasks.activeCount == 0 && tasks.queue.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle
            quiet = if (settled) quiet + 1 else 0
        }
        System.clearProperty("firebase.database.file")
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Starts work whose callback hands a value to done, then runs the main looper (where AsyncTask
     * results arrive) until it has come, for at most 15 s.
     */
    fun <T> await(start: (done: (T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        start { result = it }
        waitUntil { result !== NONE }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Runs the main looper while background work goes on, until condition holds (at most 15 s). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** Remote settings for screens started from now on: these values under Android/InsectID/3. */
    fun remoteSettings(vararg values: Pair<String, Any>) {
        val node = org.json.JSONObject(values.toMap())
        val tree = org.json.JSONObject().put("Android", org.json.JSONObject().put("InsectID", org.json.JSONObject().put("3", node)))
        val file = File.createTempFile("firebase-database", ".json").apply { writeText(tree.toString()) }
        System.setProperty("firebase.database.file", file.path)
    }

    /** Saves identifications as the app does, off the main thread. */
    fun save(vararg rows: History) {
        Database.initDb(RuntimeEnvironment.getApplication())
        Thread { rows.forEach { Database.db!!.historyDao().insert(it) } }.apply { start(); join() }
    }

    /** What the history table holds, newest first. */
    fun stored(): List<History> {
        Database.initDb(RuntimeEnvironment.getApplication())
        var rows: List<History> = emptyList()
        Thread { rows = Database.db!!.historyDao().all }.apply { start(); join() }
        return rows
    }

    /** An identification of one of the online services' insects. */
    fun honeyBee(score: Float = 85.4f, languageName: String = "") = History(
        null, System.currentTimeMillis(), "Apis mellifera", "Western honey bee", languageName, "Apis", "Apidae",
        "https://en.wikipedia.org/wiki/Western_honey_bee", score, photo(210, 160, 40).path,
        "https://photos.insects.example/apis-mellifera/1/medium.png,https://photos.insects.example/apis-mellifera/2/medium.png,",
        "https://photos.insects.example/apis-mellifera/1/small.png,https://photos.insects.example/apis-mellifera/2/small.png,", null
    )

    /** A photo file of one colour, as the camera and cropper would leave it. */
    fun photo(red: Int, green: Int, blue: Int): File {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 64) for (x in 0 until 64) image.setRGB(x, y, (red shl 16) or (green shl 8) or blue)
        return File.createTempFile("photo", ".jpg").also { ImageIO.write(image, "jpg", it) }
    }

    /** Runs what the main looper has queued, including delayed messages up to [millis] ahead. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }

    private object NONE
}
