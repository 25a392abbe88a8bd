package insect.identification.identifier.identity

import android.Manifest
import android.os.Looper
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the Android host does before a test's activities start: Picasso's manifest provider, and
 * fresh process-wide state (each test gets a new application).
 */
abstract class AppTestSupport {
    @Before
    fun startHost() {
        // The user has granted what the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "insect.identification.identifier.identity.com.squareup.picasso")
        Database.db = null
        data = null
    }

    @After
    fun resetPicasso() {
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Runs what the main looper has queued, including delayed messages up to [millis] ahead. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }
}
