/*
 * Drives the two image screens through Robolectric. The species grid fills from background work,
 * so the test polls its adapter, publishes the loaded items onto the view by hand, and lays the
 * grid out before it reads any row. The search screen is checked through the WebView shadow: the
 * URL it loaded and the script it ran once the page finished. Both screens must finish when close
 * is tapped.
 */
package insect.identification.identifier.identity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ozaydin.serkan.com.image_zoom_view.ImageViewZoom

/** The species images screen and the image search screen. */
@RunWith(RobolectricTestRunner::class)
class ImagesJobsTest : AppTestSupport() {

    /**
     * setup() runs create, start and resume, so loading for the given name and author begins
     * before the test looks at the screen.
     */
    private fun images(name: String, author: String) = Robolectric.buildActivity(DetailsImagesActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailsImagesActivity::class.java).putExtra("name", name).putExtra("author", author)).setup().get()

    @Test
    fun speciesImagesFillTheGridAndATapReloadsUncropped() {
        val activity = images("Apis mellifera", "Western honey bee")
        assertEquals("Apis mellifera", activity.findViewById<TextView>(R.id.title).text)
        val grid = activity.findViewById<RecyclerView>(R.id.tab_recycler_view)
        // The adapter already counts four items here, before the grid has been told of them.
        waitUntil { grid.adapter!!.itemCount == 4 }
        // Images join the grid on the main thread, where the grid is told of them.
        (grid.adapter as DetailsImageAdapter).processingGetDataFromDbAndPublishOnView()
        // The pause lets the publish settle; the count must then still be four, so publishing adds
        // no second copy of the items.
        Thread.sleep(300)
        assertEquals(4, grid.adapter!!.itemCount)
        // Exact 320 by 2000 pixel specs plus layout make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 320, 2000)
        val image = grid.findViewHolderForAdapterPosition(0)!!.itemView as ImageViewZoom
        // Each poll idles the main looper for 100 ms first, so the image load can deliver its
        // drawable.
        waitUntil { idle(100); image.drawable != null }
        // The tap starts a second load, so the drawable is awaited again.
        image.performClick()
        waitUntil { idle(100); image.drawable != null }

        activity.findViewById<View>(R.id.close).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownSpeciesLeavesTheGridEmpty() {
        val activity = images("Unknown beetle", "Nobody")
        // One second of real time plus an idle gives any lookup the chance to add rows; none may
        // appear for an unknown species.
        Thread.sleep(1000); idle()
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.tab_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun imageSearchLoadsTheSearchPageForTheName() {
        val activity = Robolectric.buildActivity(GoogleDetailsImagesActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GoogleDetailsImagesActivity::class.java).putExtra("name", "Apis mellifera")).setup().get()
        assertEquals("Apis mellifera", activity.findViewById<TextView>(R.id.title).text)
        val web = activity.findViewById<android.webkit.WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        assertNotNull(url)
        // The query must be an image search whose last parameter is the name, with the space
        // encoded as a plus sign.
        assertTrue(url.startsWith("https://www.google.com/search?tbm=isch") && url.endsWith("&q=Apis+mellifera"))
        // Once the page has loaded, its script runs in it and the page stays.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The script must end by appending a style element to the page head.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.endsWith("document.head.appendChild(style);"))
        activity.findViewById<View>(R.id.close).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
