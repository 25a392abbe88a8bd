/*
 * Covers the premium and monetisation behaviour that every screen shares: remote settings copied
 * into activity fields, launch flags that choose between the premium offer and a rating prompt,
 * PremiumActivity's plan buttons and purchase callbacks, ad setup, and the rating dialogs. Steps
 * talk to the app through SharedPreferenceUtils keys such as isUserPremium, isLaunchingTime and
 * isLaunchingTimeIAP. Each step sets those keys before it builds a screen and reads them back
 * afterwards. Purchases are built from store-style JSON and handed straight to onPurchasesUpdated,
 * bypassing the billing flow.
 */
package insect.identification.identifier.identity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdView
import insect.identification.identifier.identity.bookmarks.PremiumActivity
import insect.identification.identifier.identity.utils.SharedPreferenceUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Premium, remote settings, ads and rating, which run around every screen. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest : AppTestSupport() {

    /**
     * A getter, so each use wraps the current application in a new SharedPreferenceUtils.
     */
    private val prefs get() = SharedPreferenceUtils(RuntimeEnvironment.getApplication())

    /**
     * HistoryActivity serves wherever only the shared base behaviour is tested.
     */
    private fun history() = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()

    /** A purchase as the store reports it; only tests hand the app a paid one. */
    private fun purchase(sku: String, state: Int) =
        Purchase(JSONObject().put("productId", sku).put("purchaseToken", "token-$sku").put("purchaseState", state).toString(), "signature")

    @Test
    fun remoteSettingsAreAppliedAsTheyArrive() {
        // Values come in mixed types; totalTrial is given the non-numeric "many", and the
        // assertion below expects 10 in its place.
        remoteSettings("enablePremium" to true, "totalTrial" to "many", "totalTrialThenShowRating" to 4, "adsFullScreenCounter" to 30,
            "premiumFavorPlan" to "weekly", "SKU_WEEKLY_CONFIG" to "insectid.week", "yearlyPremiumFormatText" to "Once %s",
            "monthlyPremiumFormatText" to "Month %s", "showAds" to false, "showSubGuide" to true, "showPendingPurchased" to true)
        val activity = history()
        idle()
        assertTrue(activity.enablePremium)
        assertEquals(10, activity.totalTrial)
        assertEquals(4, activity.totalTrialThenShowRating)
        assertEquals(30, activity.adsFullScreenCounter)
        assertEquals("weekly", activity.premiumFavorPlan)
        assertEquals("insectid.week", activity.SKU_WEEKLY_CONFIG)
        // The yearly format key is the one that ends up in permananceFormatText.
        assertEquals("Once %s", activity.permananceFormatText)
        // Worked example: "Month %s" filled with the store's monthly price $4.99 gives "Month
        // $4.99".
        assertEquals("Month $4.99", activity.getMonthlyPlanTitle())
        assertFalse(activity.showAds)
        assertTrue(activity.showSubGuide && activity.showPendingPurchased)

        // A screen closed before the settings arrive no longer listens for them.
        val closed = Robolectric.buildActivity(HistoryActivity::class.java).create().destroy().get()
        // Idling delivers anything still pending; the destroyed screen must keep its default
        // false.
        idle()
        assertFalse(closed.enablePremium)
        // With enablePremium on, the drawer shows its upgrade item.
        assertTrue(activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_update_premium).isVisible)
    }

    @Test
    fun launchOffersPremiumOnceOrElseAsksForARating() {
        remoteSettings("enablePremium" to true, "showIAPAfterLaunch" to true, "showRatingAfterLaunch" to true)
        // Both launch flags start true, as MainActivity leaves them on a first launch.
        prefs.putBoolean("isLaunchingTimeIAP", true)
        prefs.putBoolean("isLaunchingTime", true)
        val offered = history()
        // The launch checks act only after 2000 ms of idling.
        idle(2000)
        // The offer wins: PremiumActivity opens and its flag is cleared, while isLaunchingTime
        // stays true so the rating waits for a later launch.
        assertEquals(PremiumActivity::class.java.name, shadowOf(offered).nextStartedActivity.component!!.className)
        assertFalse(prefs.getBoolean("isLaunchingTimeIAP", true))
        assertTrue(prefs.getBoolean("isLaunchingTime", false))

        remoteSettings("enablePremium" to true, "showIAPAfterLaunch" to false, "showRatingAfterLaunch" to true)
        val rated = history()
        idle(2000)
        // With the offer off, nothing starts and the rating branch consumes isLaunchingTime
        // instead.
        assertNull(shadowOf(rated).nextStartedActivity)
        assertFalse(prefs.getBoolean("isLaunchingTime", true))
    }

    @Test
    fun premiumScreenShowsPlansWithStorePricesAndBuysThroughTheStore() {
        remoteSettings("showPremiumMonth" to true, "showPremiumPermanence" to true, "showPremiumFavoritePlan" to false,
            "premiumFavorPlan" to "monthly", "monthlyPremiumFormatText" to "Monthly %s", "showSubGuide" to true)
        // Premium is set beforehand so that the reset after a purchase attempt is visible.
        prefs.putBoolean("isUserPremium", true)
        val controller = Robolectric.buildActivity(PremiumActivity::class.java).setup()
        val activity = controller.get()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.monthly).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lifeTime).visibility)
        // showPremiumFavoritePlan false hides the free-trial block while both plan buttons stay
        // visible.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutStartFreeTrial).visibility)
        assertEquals("Monthly $4.99", activity.findViewById<TextView>(R.id.monthly).text)
        // The one-time label wraps the $49.99 store price in fixed text, including the uneven
        // spacing.
        assertEquals("Onetime payment  -   $49.99", activity.findViewById<TextView>(R.id.lifeTime).text)
        assertEquals("then $4.99 per month", activity.findViewById<TextView>(R.id.thenPriceText).text)
        // subGuide is checked only after a pause and resume.
        controller.pause().resume()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.subGuide).visibility)

        // Each plan, subscription or one-time, starts a purchase; the store stand-in answers unpaid:
        // the flow ends cancelled and premium is reset.
        for (plan in listOf(R.id.monthly, R.id.lifeTime)) {
            // Reset before every click, so each plan's own outcome is what gets checked.
            prefs.putBoolean("isUserPremium", true)
            activity.findViewById<View>(plan).performClick()
            idle()
            assertFalse(prefs.getBoolean("isUserPremium", true))
        }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun purchaseResultsUnlockResetOrFollowPendingFlags() {
        // Only create() runs, so the purchase arrives before the screen has started.
        val controller = Robolectric.buildActivity(PremiumActivity::class.java).create()
        val activity = controller.get()
        activity.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), listOf(purchase("insectid.monthly", Purchase.PurchaseState.PURCHASED)))
        assertTrue(activity.isPremiumUser())
        controller.start().resume()
        // Once the user is premium, starting and resuming the screen finishes it.
        assertTrue(activity.isFinishing)

        val other = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        idle()
        // An error with a null purchase list leaves the user without premium.
        other.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.ERROR), null)
        assertFalse(other.isPremiumUser())
        // ITEM_ALREADY_OWNED with a purchased item unlocks premium just as OK does.
        other.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED),
            listOf(purchase("insectid.permanence", Purchase.PurchaseState.PURCHASED)))
        assertTrue(other.isPremiumUser())

        val pending = listOf(purchase("insectid.weekly", Purchase.PurchaseState.PENDING))
        // With tryPendingPurchased off, a pending purchase starts nothing.
        other.tryPendingPurchased = false
        other.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), pending)
        assertNull(shadowOf(other).nextStartedActivity)
        other.tryPendingPurchased = true
        // With it on, the same pending purchase reopens PremiumActivity.
        other.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), pending)
        assertEquals(PremiumActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        // showPendingPurchased sends the pending purchase back through the store.
        other.showPendingPurchased = true
        other.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), pending)
        idle()
        // Tried again through the store, which answers unpaid.
        assertFalse(other.isPremiumUser())
    }

    @Test
    fun adsStandInsLoadNothingAndScreensStayUsable() {
        val activity = history()
        idle()
        // A fresh, non-premium screen may show a full-screen ad, and its counter flag is set.
        assertTrue(activity.showAddFullScreen())
        assertTrue(activity.canShowAdsFullScreenCounter)
        // No native ad loads here, so the template stays hidden.
        assertEquals(View.GONE, activity.findViewById<TemplateView>(R.id.native_ad_layout_home).visibility)
        val banner = AdView(activity)
        // The same banner view is set up twice, so the switch from visible for a free user to gone
        // for a premium user shows on a single view.
        activity.setUpAdsBannerView(banner)
        assertEquals(View.VISIBLE, banner.visibility)
        prefs.putBoolean("isUserPremium", true)
        activity.setUpAdsBannerView(banner)
        assertEquals(View.GONE, banner.visibility)
        // Only checks that logging with these arguments does not throw.
        activity.firebaseLog("TrialTaped", "us", "monthly")
    }

    @Test
    fun ratingDialogsSendLowRatingsByEmailAndFollowTheTrialCount() {
        val activity = history()
        idle()
        // Rates one star, types feedback and submits, which sends the rating down the email
        // branch.
        fun sendLowRating() {
            val dialog = ShadowDialog.getLatestDialog() as RatingDialog
            dialog.findViewById<RatingBar>(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)!!.rating = 1f
            dialog.findViewById<EditText>(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)!!.setText("Too few insects")
            dialog.findViewById<View>(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit)!!.performClick()
        }
        // The rating on leaving comes every seventh time; with no email app its form says so.
        shadowOf(activity.application).checkActivities(true)
        // The first six calls only count; the seventh shows the RatingDialog that sendLowRating
        // reads.
        repeat(7) { activity.rateApp() }
        sendLowRating()
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast())
        // Turned off again so the next email intent is recorded rather than refused.
        shadowOf(activity.application).checkActivities(false)

        // rateAppNow shows the dialog at once, without counting.
        activity.rateAppNow()
        sendLowRating()
        val chooser = shadowOf(activity).nextStartedActivity
        // The email intent travels inside a chooser; its data holds the feedback address and its
        // text holds what was typed.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:feedback@mail.example", email.data.toString())
        assertEquals("Too few insects", email.getStringExtra(Intent.EXTRA_TEXT))

        activity.showRatingAfterTrial = true
        activity.totalTrialThenShowRating = 2
        // Each entry records whether the call put up a new dialog; with totalTrialThenShowRating
        // at 2, only the fifth call of five does.
        val shown = (1..5).map {
            val before = ShadowDialog.getLatestDialog()
            activity.checkAndShowRatingByConfig()
            ShadowDialog.getLatestDialog() !== before
        }
        assertEquals(listOf(false, false, false, false, true), shown)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The positive button opens this package's store page through a market URI.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
