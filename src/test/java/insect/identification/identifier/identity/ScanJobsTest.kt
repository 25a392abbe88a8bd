/*
 * Follows a photo from the history screen's camera button, through the chooser and the cropper,
 * into ScanActivity, and then checks what the scan saves and opens. Photos are built from a solid
 * RGB colour, and each colour leads the online services to a different outcome: one match, two
 * matches, or none. The match that was opened is read through data and the saved rows through
 * stored(). Other tests cover a recreated history screen, a row view reused for a different match,
 * no network, an unreadable file and the plant upload path.
 */
package insect.identification.identifier.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.theartofdev.edmodo.cropper.CropImageActivity
import insect.identification.identifier.identity.api.response.resultsNaturalChil
import insect.identification.identifier.identity.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import onlineservices.OnlineServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A photo from the camera button through the picker, the cropper and the scan. */
@RunWith(RobolectricTestRunner::class)
class ScanJobsTest : AppTestSupport() {

    /** The scan screen as the history screen opens it, after the database is set up. */
    private fun scan(path: String?) = Database.initDb(RuntimeEnvironment.getApplication()).let { Robolectric.buildActivity(ScanActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ScanActivity::class.java).apply { if (path != null) putExtra("url", path) }).setup().get() }

    /**
     * Peeks rather than pops, so the started intent stays queued and waitUntil can ask again and
     * again.
     */
    private fun openedDetails(activity: Activity): Boolean {
        val next = shadowOf(activity).peekNextStartedActivity()
        return next?.component?.className == DetailsActivity::class.java.name
    }

    @Test
    fun cameraButtonPickerCropAndScanSaveTheOneMatchAndOpenDetails() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        history.findViewById<View>(R.id.camera).performClick()
        // The camera button starts a chooser for a result, wrapping an intent for any image type.
        val chooser = shadowOf(history).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals("image/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // The gallery answers with a red photo; the picker copies it and opens the cropper.
        shadowOf(history).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo(200, 25, 25))))
        val crop = shadowOf(history).nextStartedActivityForResult
        // The picker starts the cropper for a result with request code 203.
        assertEquals(203, crop.requestCode)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // Clicks the last child of the cropper's first content view to confirm the crop; the
        // cropper's result code and intent are then handed back to history.
        cropper.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
            .let { it.getChildAt(it.childCount - 1).performClick() }
        shadowOf(history).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        val scanIntent = shadowOf(history).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanIntent.component!!.className)
        // History starts ScanActivity with the cropped file's path in the "url" extra, and that
        // file must exist.
        val cropped = File(scanIntent.getStringExtra("url")!!)
        assertTrue(cropped.exists())

        val scan = Robolectric.buildActivity(ScanActivity::class.java, scanIntent).setup().get()
        // With a single match the scan opens details, saves one row and finishes, all without a
        // tap.
        waitUntil { openedDetails(scan) }
        assertEquals("Coccinella septempunctata", data!!.name)
        // The saved match keeps the cropped file's path as its image.
        assertEquals(cropped.path, data!!.image)
        waitUntil { stored().size == 1 }
        assertEquals("Seven-spot ladybird", stored()[0].author)
        assertTrue(scan.isFinishing)
    }

    @Test
    fun severalMatchesAreListedAndATapSavesOne() {
        // The German settings language decides which language link each row picks.
        AppUtils.setSettingsLanguage(RuntimeEnvironment.getApplication(), "de")
        val scan = scan(photo(205, 90, 30).path)
        val list = scan.findViewById<RecyclerView>(R.id.scan_recycler_view)
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 2000)
        val names = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString() }
        // Two matches are listed rather than opened, and nothing is stored until one is tapped.
        assertEquals(setOf("Apis mellifera", "Coccinella septempunctata"), names.toSet())
        val bee = list.findViewHolderForAdapterPosition(names.indexOf("Apis mellifera"))!!.itemView
        // The genus line shows a fixed "CommandName: " prefix before the common name.
        assertEquals("CommandName: Western honey bee", bee.findViewById<TextView>(R.id.genus).text)
        assertTrue(stored().isEmpty())

        // Each row looks up its language links first, taking the one in the settings language; then
        // a tap saves that match.
        waitUntil { bee.performClick(); openedDetails(scan) }
        assertEquals("Apis mellifera", data!!.name)
        assertEquals("Deutsch: Westliche Honigbiene", data!!.languageName)
        assertEquals("Deutsch: Westliche Honigbiene", bee.findViewById<TextView>(R.id.address).text)
        waitUntil { stored().size == 1 }
    }

    @Test
    fun aPhotoPickedWhileTheHistoryScreenWasRecreatedStillReachesTheCropper() {
        val controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.camera).performClick()
        val chooser = shadowOf(controller.get()).nextStartedActivityForResult
        // The chooser was started before recreate, yet its result still reaches the new instance
        // and starts the cropper.
        val history = controller.recreate().get()
        shadowOf(history).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo(200, 25, 25))))
        assertEquals(203, shadowOf(history).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aRowRecycledForAMatchWithoutPhotosOrArticleShowsOnlyThatMatch() {
        AppUtils.setSettingsLanguage(RuntimeEnvironment.getApplication(), "de")
        val scan = scan(photo(205, 90, 30).path)
        val list = scan.findViewById<RecyclerView>(R.id.scan_recycler_view)
        waitUntil { list.adapter!!.itemCount == 2 }
        val adapter = list.adapter as ScanAdapter
        // One holder is bound first to the bee and then to a new third match, the way a recycled
        // row is reused.
        val row = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(row, adapter.items.indexOfFirst { it.taxon!!.name == "Apis mellifera" })
        // The added match has no photos, and no language link may be shown for it.
        adapter.items.add(Gson().fromJson("""{"vision_score": 25.0, "taxon": {"name": "Unknown beetle", "english_common_name": "Beetle",
            "wikipedia_url": "http://en.wikipedia.org/wiki/Unknown_beetle", "taxon_photos": []}}""", resultsNaturalChil::class.java))
        adapter.onBindViewHolder(row, 2)
        // The wait lets the bee's lookups finish; address must stay gone, so the bee's German name
        // does not land on the reused row.
        Thread.sleep(1500); idle()
        assertEquals("Unknown beetle", row.view.findViewById<TextView>(R.id.title).text)
        assertEquals(View.GONE, row.view.findViewById<TextView>(R.id.address).visibility)
        row.view.performClick()
        // Tapping this match opens nothing.
        assertNull(shadowOf(scan).peekNextStartedActivity())
    }

    @Test
    fun noMatchOfflineAndServiceErrorSaveNothing() {
        // A grey photo yields no match: the list stays empty and nothing opens.
        val grey = scan(photo(128, 128, 128).path)
        val text = grey.findViewById<TextView>(R.id.loadingTexWebview)
        Thread.sleep(1500); idle()
        assertEquals(0, grey.findViewById<RecyclerView>(R.id.scan_recycler_view).adapter!!.itemCount)
        assertNull(shadowOf(grey).peekNextStartedActivity())

        val notes = File.createTempFile("notes", ".jpg").apply { writeText("not a photo") }
        val failed = scan(notes.path)
        val message = failed.findViewById<TextView>(R.id.loadingTexWebview)
        // A file that is not an image ends with this message on the loading text.
        waitUntil { message.text == "The uploaded file is not a readable image" }

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the scan shows a toast and sends no request; the service request
        // count is read before and after to prove it.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val served = OnlineServices.start().requestCount
        scan(photo(200, 25, 25).path)
        assertEquals("Please check your internet connect and try again", ShadowToast.getTextOfLatestToast())
        Thread.sleep(500); idle()
        assertEquals(served, OnlineServices.start().requestCount)
        assertTrue(stored().isEmpty())
        // The grey screen's loading text still reads "Identifying…" after its empty result.
        assertEquals("Identifying…", text.text)
    }

    @Test
    fun plantnetUploadSavesItsOneMatchOverTwentyPercent() {
        // The screen is built without a url extra, and the plant upload is called directly with a
        // blue photo.
        val scan = scan(null)
        scan.uploadPlantImage(photo(30, 90, 210).path)
        waitUntil { openedDetails(scan) }
        assertEquals("Anax imperator", data!!.name)
        // The opened match carries its family as well as its name.
        assertEquals("Aeshnidae", data!!.family)
        waitUntil { stored().size == 1 }
    }
}
