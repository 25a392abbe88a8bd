/*
 * Drives the details screen under Robolectric from a saved honey bee identification and checks
 * what it shows and starts. Each test sets the entry and builds DetailsActivity through its
 * lifecycle, then polls with waitUntil for text and lists that arrive from background lookups. The
 * first language test takes the language from the fr qualifier and the second presets it. The
 * button tests switch the remote premium setting between screens. Started screens are read from
 * the shadow's queue of started intents, and the video and web screens are also built directly
 * from such intents.
 */
package insect.identification.identifier.identity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import com.afollestad.materialdialogs.list.isItemChecked
import insect.identification.identifier.identity.bookmarks.PremiumActivity
import insect.identification.identifier.identity.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The details screen, its language choice and buttons, and the video and web screens. */
@RunWith(RobolectricTestRunner::class)
class DetailsJobsTest : AppTestSupport() {

    /**
     * Sets the shared data entry before building the screen, so the screen shows that entry. setup
     * runs create, start and resume.
     */
    private fun details(history: History = honeyBee()): DetailsActivity {
        data = history
        return Robolectric.buildActivity(DetailsActivity::class.java).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Gives the list a fixed 320 by 2000 pixel size so its rows are laid out and
     * findViewHolderForAdapterPosition returns holders instead of null.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 2000)
    }

    @Test
    @Config(qualifiers = "fr")
    fun detailsShowTheEntryWithSummaryLinksModelVideosAndPhotos() {
        // Nothing saved yet: the device language is used and saved.
        val activity = details()
        assertEquals("Apis mellifera", text(activity, R.id.title))
        assertEquals("Common name: Apis", text(activity, R.id.family))
        assertEquals("Western honey bee", text(activity, R.id.genus))
        // The stored score 85.4 is shown as a whole percent, 85%.
        assertEquals("85%", text(activity, R.id.extra_info))
        waitUntil { text(activity, R.id.info).startsWith("The western honey bee") }
        waitUntil { text(activity, R.id.address) == "Français: Abeille domestique \u27a1" }
        // With no saved language the screen saves the device's one, here fr from the qualifier.
        assertEquals("fr", AppUtils.getSettingsLanguage(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.languageButton).visibility)
        waitUntil { activity.findViewById<View>(R.id.viewModel).visibility == View.VISIBLE }
        waitUntil { text(activity, R.id.videoInfo) == "Videos \"Apis mellifera\"" }
        val videos = activity.findViewById<RecyclerView>(R.id.tube_recycler_view)
        // The online services replacement answers this name with two videos.
        waitUntil { videos.adapter!!.itemCount == 2 }
        layout(videos)
        assertEquals("How honey bees dance", videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text)
        val photos = activity.findViewById<RecyclerView>(R.id.tab_recycler_view)
        waitUntil { photos.adapter!!.itemCount == 2 }
        // Thumbnails join the list on the main thread, where the list is told of them.
        (photos.adapter as DetailsAdapter).processingGetDataFromDbAndPublishOnView()
        Thread.sleep(300)
        assertEquals(2, photos.adapter!!.itemCount)

        // An entry whose name has no article gets the placeholder asking the user to tap More
        // Info.
        val unknown = details(honeyBee().copy(name = "Unknown beetle"))
        waitUntil { text(unknown, R.id.info) == "Tap \"More Info\" to get informations" }
    }

    @Test
    fun languageChoiceIsSavedWithItsFlagAndTheLinkLineTogglesTheArticle() {
        AppUtils.setSettingsLanguage(RuntimeEnvironment.getApplication(), "fr")
        val activity = details()
        waitUntil { activity.findViewById<View>(R.id.languageButton).visibility == View.VISIBLE }

        fun dialog(): MaterialDialog {
            activity.findViewById<View>(R.id.languageButton).performClick()
            idle()
            return ShadowDialog.getLatestDialog() as MaterialDialog
        }
        fun choose(dialog: MaterialDialog, code: String) {
            // Items are checked by their position in languageList's key order, so the index of a
            // code is its row in the dialog.
            dialog.checkItem(activity.languageList.keys.indexOf(code))
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            idle()
        }
        val first = dialog()
        // The saved fr setting is already checked when the dialog first opens.
        assertTrue(first.isItemChecked(activity.languageList.keys.indexOf("fr")))
        choose(first, "de")
        assertEquals("de", AppUtils.getSettingsLanguage(activity))
        val flag = activity.findViewById<ImageView>(R.id.languageButton).drawable
        assertEquals(R.drawable.flag_de, shadowOf(flag).createdFromResId)

        // The screen shows the German article at once; the link line toggles to the original and back.
        assertEquals("Westliche Honigbiene", text(activity, R.id.title))
        // While the translated article is shown, the link line holds the scientific name. Tapping
        // it switches to the English title and labels the line with the chosen language.
        assertEquals("Apis mellifera", text(activity, R.id.address))
        waitUntil { text(activity, R.id.info).startsWith("Die Westliche Honigbiene") }
        activity.findViewById<View>(R.id.address).performClick()
        idle()
        assertEquals("Western honey bee", text(activity, R.id.title))
        assertEquals("Deutsch: Westliche Honigbiene \u27a1", text(activity, R.id.address))
        activity.findViewById<View>(R.id.address).performClick()
        idle()
        assertEquals("Westliche Honigbiene", text(activity, R.id.title))

        // English is offered too and brings the English article back.
        choose(dialog(), "en")
        assertEquals("Western honey bee", text(activity, R.id.title))
        waitUntil { text(activity, R.id.info).startsWith("The western honey bee") }
    }

    @Test
    fun buttonsOpenTheirPagesOrPremiumAndCloseFinishes() {
        remoteSettings("enablePremium" to false)
        val activity = details()
        idle()
        waitUntil { activity.findViewById<View>(R.id.viewModel).visibility == View.VISIBLE }
        // nextStartedActivity removes the intent it returns, so each press reads only the screen
        // that press started.
        fun press(id: Int): Intent {
            activity.findViewById<Button>(id).performClick()
            idle()
            return shadowOf(activity).nextStartedActivity
        }
        val info = press(R.id.moreInfo)
        assertEquals(YoutubeActivity::class.java.name, info.component!!.className)
        // With premium disabled, More Info opens the web screen with the entry's article URL
        // passed as id.
        assertEquals("https://en.wikipedia.org/wiki/Western_honey_bee", info.getStringExtra("id"))
        assertEquals("Apis mellifera", info.getStringExtra("name"))
        assertTrue(press(R.id.morePhoto).getStringExtra("id")!!.endsWith("&q=Apis mellifera"))
        assertEquals("https://sketchfab.com/models/apis-mellifera/embed", press(R.id.viewModel).getStringExtra("id"))

        remoteSettings("enablePremium" to true)
        val gated = details()
        idle()
        gated.findViewById<Button>(R.id.moreInfo).performClick()
        idle()
        // With premium enabled, the same button leads to the premium screen instead.
        assertEquals(PremiumActivity::class.java.name, shadowOf(gated).nextStartedActivity.component!!.className)
        gated.findViewById<View>(R.id.close).performClick()
        idle()
        assertTrue(gated.isFinishing)
    }

    @Test
    fun videoRowResolvesItsStreamAndOpensTheVideoScreen() {
        remoteSettings("enablePremium" to false)
        val activity = details()
        idle()
        val videos = activity.findViewById<RecyclerView>(R.id.tube_recycler_view)
        waitUntil { videos.adapter!!.itemCount == 2 }
        layout(videos)
        videos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The row resolves its stream in the background, so the test waits until an intent is
        // queued, peeking so the intent stays in the queue.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("https://tube.search.example/media/bee-hive.mp4", video.getStringExtra("id"))

        // Builds the player from the very intent the row started, so the screen reads the stream
        // URL from its id extra.
        val player = Robolectric.buildActivity(VideoActivity::class.java, video).setup().get()
        assertEquals("Apis mellifera", text(player, R.id.title))
        assertEquals("https://tube.search.example/media/bee-hive.mp4", shadowOf(player.findViewById<android.widget.VideoView>(R.id.videoView)).videoPath)
        player.findViewById<View>(R.id.back).performClick()
        idle()
        assertTrue(player.isFinishing)
    }

    @Test
    fun webScreenLoadsPagesAndEmbedsAndCloses() {
        fun web(id: String) = Robolectric.buildActivity(YoutubeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), YoutubeActivity::class.java).putExtra("name", "Apis mellifera").putExtra("id", id)).setup().get()
        val page = web("http://en.wikipedia.org/wiki/Western honey bee")
        // A page given with http and spaces is loaded over https with underscores in place of the
        // spaces.
        assertEquals("https://en.wikipedia.org/wiki/Western_honey_bee", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Apis mellifera", text(page, R.id.title))
        page.findViewById<View>(R.id.closeWebview).performClick()
        idle()
        assertTrue(page.isFinishing)

        val embed = web("bee-dance")
        // An id that is not a URL is treated as a video id and loaded as an autoplaying embed.
        assertEquals("https://www.youtube.com/embed/bee-dance?autoplay=1", shadowOf(embed.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        embed.onBackPressed()
        assertTrue(embed.isFinishing)
    }
}
