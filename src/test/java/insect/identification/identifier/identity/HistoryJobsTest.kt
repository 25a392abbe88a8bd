/*
 * Exercises the history screen under Robolectric with rows saved through the app's database helper
 * before the screen opens. Most tests open HistoryActivity, wait until the list's adapter reaches
 * the expected count, then lay the list out at a fixed size so row holders can be inspected. Rows
 * are ordered newest first, so the last one saved sits at position 0. Other tests cover a database
 * written in an older layout, background language lookups racing row rebinding, and deleting rows
 * from the list and table together. The rest cover the drawer's menu actions and the exit prompt
 * on back.
 */
package insect.identification.identifier.identity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.material.navigation.NavigationView
import insect.identification.identifier.identity.bookmarks.PremiumActivity
import insect.identification.identifier.identity.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The history screen the launcher opens, its list, its drawer and leaving the app. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest : AppTestSupport() {

    /**
     * Returns the controller rather than the activity so a test can drive pause and resume later.
     */
    private fun open(): ActivityController<HistoryActivity> = Robolectric.buildActivity(HistoryActivity::class.java).setup()

    private fun rows(activity: HistoryActivity) = activity.findViewById<RecyclerView>(R.id.tab_recycler_view)

    /**
     * Waits for the adapter count first, then measures the list at 320 by 4000 pixels so every row
     * gets a bound holder. A count that never arrives fails after waitUntil's 15 s.
     */
    private fun waitForRows(activity: HistoryActivity, count: Int): RecyclerView {
        val list = rows(activity)
        waitUntil { list.adapter!!.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 4000)
        return list
    }

    /** Draws frames for a second, as the screen would while the drawer slides. */
    private fun animate(activity: HistoryActivity) {
        // Sixty frames of 17 ms each give about a second of looper time, with every frame drawn
        // onto a 320 by 470 bitmap.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) { idle(17); activity.window.decorView.draw(canvas) }
    }

    @Test
    fun historyListsSavedIdentificationsNewestFirstAndReloadsOnResume() {
        save(honeyBee(score = 85.4f), honeyBee(score = 42f, languageName = "Français: Abeille domestique"))
        val controller = open()
        val activity = controller.get()
        val list = waitForRows(activity, 2)

        // The score 42 entry was saved last, so it is the row at position 0.
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Apis mellifera", newest.findViewById<TextView>(R.id.title).text)
        assertEquals("Common Name: Apis", newest.findViewById<TextView>(R.id.genus).text)
        assertEquals("Western honey bee", newest.findViewById<TextView>(R.id.family).text)
        assertEquals("42%", newest.findViewById<TextView>(R.id.extra_info).text)
        // The score label reads whole on one line in a card half the screen wide.
        assertEquals(1, newest.findViewById<TextView>(R.id.extra_info).lineCount)
        // The rating is the score divided by ten: 42 gives 4.2 stars.
        assertEquals(4.2f, newest.findViewById<RatingBar>(R.id.score).rating, 0.01f)
        assertEquals("Français: Abeille domestique", newest.findViewById<TextView>(R.id.langName).text)
        assertEquals(View.VISIBLE, newest.findViewById<TextView>(R.id.langName).visibility)
        assertEquals("85%", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.extra_info).text)
        assertNotNull(activity.findViewById<ImageView>(R.id.backgr).drawable)

        save(honeyBee(score = 60f))
        controller.pause().resume()
        // The rows join the list on the main thread, where the list is told of them.
        Thread.sleep(500)
        // The resume has emptied the list before the reload posts its rows, so the count is 0
        // here. It then reaches 3, counting the row saved after opening.
        assertEquals(0, list.adapter!!.itemCount)
        waitForRows(activity, 3)
    }

    @Test
    fun historySavedBeforeAnUpdateOfTheDatabaseIsStillListed() {
        // Builds the app's database file by hand before the app opens it. The file holds the
        // History table at schema version 2 and one row with null image lists, and the screen must
        // still list that row.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("mathdb").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE History (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, name TEXT NOT NULL, author TEXT NOT NULL, " +
                "languageName TEXT NOT NULL, genus TEXT NOT NULL, family TEXT NOT NULL, url TEXT NOT NULL, score REAL NOT NULL, image TEXT NOT NULL, " +
                "imageList TEXT, imageListThumb TEXT, languageList TEXT)")
            it.execSQL("INSERT INTO History (time, name, author, languageName, genus, family, url, score, image) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(1L, "Apis mellifera", "Western honey bee", "", "Apis", "Apidae", "", 85.4, ""))
            it.version = 2
        }
        val list = waitForRows(open().get(), 1)
        assertEquals("Apis mellifera", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun rowWithoutLocalNameLooksItUpInTheSettingsLanguage() {
        // With German set, a row stored without a local name is looked up in German.
        AppUtils.setSettingsLanguage(RuntimeEnvironment.getApplication(), "de")
        save(honeyBee(), honeyBee(languageName = "Français: Abeille domestique"))
        val activity = open().get()
        val list = rows(activity)
        waitUntil { list.adapter!!.itemCount == 2 }
        // A row scrolled on to the entry with a stored name before its lookup answers keeps that name.
        val adapter = list.adapter as HistoryAdapter
        // One holder is bound to position 1, the row without a name whose lookup starts. It is
        // then bound at once to position 0, which has a stored French name.
        val rebound = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1); adapter.onBindViewHolder(it, 0) }
        val label = waitForRows(activity, 2).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.langName)
        waitUntil { label.visibility == View.VISIBLE }
        // Position 1 is the older row saved without a name, so its label comes from the German
        // lookup.
        assertEquals("Deutsch: Westliche Honigbiene", label.text)
        Thread.sleep(500); idle()
        // After the lookup for position 1 has answered, the reused holder still shows position 0's
        // stored name.
        assertEquals("Français: Abeille domestique", rebound.view.findViewById<TextView>(R.id.langName).text)
    }

    @Test
    fun removeIconAndClearAllDeleteFromListAndDatabase() {
        save(honeyBee(score = 30f), honeyBee(score = 50f), honeyBee(score = 70f))
        val activity = open().get()
        val list = waitForRows(activity, 3)
        // Position 0 is the newest row, the score 70 one, so removing it leaves 50 and 30.
        val remove = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove)
        remove.performClick()
        // A second tap while the row leaves removes nothing more.
        remove.performClick()
        assertEquals(2, list.adapter!!.itemCount)
        // The list updates at once, but the table is polled because its delete may finish later.
        waitUntil { stored().size == 2 }
        assertEquals(listOf(50f, 30f), stored().map { it.score })

        shadowOf(activity).clickMenuItem(R.id.remove_all)
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Clear all History?", ask.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Cancelling the clear-all prompt keeps both the rows and the table.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, stored().size)

        shadowOf(activity).clickMenuItem(R.id.remove_all)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        waitUntil { stored().isEmpty() }
    }

    @Test
    fun drawerItemsDoWhatTheyOfferAndPremiumFollowsRemoteSettings() {
        val activity = open().get()
        idle()
        val app = shadowOf(activity.application)
        // A browser is installed, so web pages can be opened.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://vendor.example/privacy-policy.html")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Without remote settings the premium item is shown.
        assertTrue(menu.findItem(R.id.nav_update_premium).isVisible)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        animate(activity)
        // The home button opens the drawer, and it counts as visible only after animate has run
        // the slide.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START))

        fun tap(id: Int): Intent? {
            // Calls the navigation handler directly and reads the next intent the application
            // started, or null when it started none.
            activity.onNavigationItemSelected(menu.findItem(id))
            return app.nextStartedActivity
        }
        val feedback = tap(R.id.nav_feedback)!!
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        assertEquals("mailto:feedback@mail.example", (feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.data.toString())
        assertEquals("https://vendor.example/privacy-policy.html", tap(R.id.nav_privacy)!!.data.toString())
        assertEquals("https://vendor.example/privacy-policy.html", tap(R.id.nav_terms)!!.data.toString())
        val share = tap(R.id.nav_share_app)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.packageName))
        // Rating is checked by the dialog it shows, not by an intent.
        tap(R.id.nav_rate_app)
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        assertEquals(PremiumActivity::class.java.name, tap(R.id.nav_update_premium)!!.component!!.className)
        animate(activity)
        // After the premium item is tapped, the drawer has closed.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))

        remoteSettings("enablePremium" to false)
        val withoutPremium = open().get()
        idle()
        // A screen opened after remote settings disable premium hides that item.
        assertFalse(withoutPremium.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_update_premium).isVisible)
    }

    @Test
    fun backAsksToExitAndYesFinishes() {
        val activity = open().get()
        idle()
        activity.onBackPressed()
        val exit = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Back shows the exit prompt. Its negative button keeps the screen and its positive one
        // finishes it.
        assertEquals("Exit App", shadowOf(exit).title)
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
