/*
 * Checks the launch path end to end. The application component must provide the feed repository.
 * MainActivity must set both launch flags in preferences, finish, and start HistoryActivity. That
 * screen, built from the same intent, must show its toolbar title, drawer, navigation view and
 * list.
 */
package insect.identification.identifier.identity

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import insect.identification.identifier.identity.platform.AndroidApplication
import insect.identification.identifier.identity.utils.SharedPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {

    @Test
    fun launcherOpensHistoryWithToolbarDrawerAndList() {
        val app = RuntimeEnvironment.getApplication() as AndroidApplication
        assertNotNull(app.applicationComponent.provideFeedRepository())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val prefs = SharedPreferenceUtils(main)
        // Both flags start out true here, which the launch tests in PremiumJobsTest rely on.
        assertTrue(prefs.getBoolean("isLaunchingTime", false))
        assertTrue(prefs.getBoolean("isLaunchingTimeIAP", false))
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, next.component!!.className)

        // Built from the very intent MainActivity started, so any extras it set are passed along.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, next).setup().get()
        idle()
        assertEquals("Insect identification", history.findViewById<Toolbar>(R.id.toolbar).title)
        assertNotNull(history.findViewById<DrawerLayout>(R.id.drawer_layout))
        assertNotNull(history.findViewById<NavigationView>(R.id.nav_view))
        assertEquals(View.VISIBLE, history.findViewById<RecyclerView>(R.id.tab_recycler_view).visibility)
    }
}
