/*
 * Shows the upgrade screen, where each button buys a fixed product identifier and every tap is
 * logged with the country code. onCreate only sets up the layout and toolbar. Listeners, the
 * premium check and the open event all run in onResume, so they repeat each time the screen
 * returns. The inherited hooks below set which buttons are visible and what their labels say.
 */
package insect.identification.identifier.identity.bookmarks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import com.google.firebase.database.DataSnapshot
import insect.identification.identifier.identity.R
import insect.identification.identifier.identity.ui.BaseActivity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

class PremiumActivity : BaseActivity() {
    /**
     * Each getter calls findViewById on every access, so these views can only be used after
     * setContentView in onCreate.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val startFreeTrial get() = findViewById<Button>(R.id.startFreeTrial)
    private val monthly get() = findViewById<Button>(R.id.monthly)
    private val lifeTime get() = findViewById<Button>(R.id.lifeTime)
    private val subGuide get() = findViewById<TextView>(R.id.subGuide)
    private val layoutStartFreeTrial get() = findViewById<View>(R.id.layoutStartFreeTrial)
    private val thenPriceText get() = findViewById<TextView>(R.id.thenPriceText)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // A new listener here replaces the one set on the previous resume. The trial button buys
        // whichever plan premiumFavorPlan names, compared ignoring case, so "Yearly" selects
        // SKU_YEARLY. Any other value buys nothing, but the tap is still logged.
        startFreeTrial.setOnClickListener {
            if (premiumFavorPlan.equals("monthly", true)) {
                purChaseAProduct(SKU_MONTHLY)
            } else if (premiumFavorPlan.equals("yearly", true)) {
                purChaseAProduct(SKU_YEARLY)
            } else if (premiumFavorPlan.equals("weekly", true)) {
                purChaseAProduct(SKU_WEEKLY)
            }
            firebaseLog("TrialTaped", getCountrycode(), premiumFavorPlan)
        }
        monthly.setOnClickListener {
            purChaseAProduct(SKU_MONTHLY)
            firebaseLog("SubNowTaped", getCountrycode(), SKU_MONTHLY)
        }
        lifeTime.setOnClickListener {
            purChaseAProduct(SKU_PERMANANT)
            firebaseLog("UnlockNowTaped", getCountrycode(), SKU_PERMANANT)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            checkRewardAds()
        }, 800)

        // finish() does not return, so a premium user also gets the open event and the guide check
        // below before the screen closes.
        if (isUserPremium) {
            firebaseLog("hasPurchased", getCountrycode(), "premiumActivity")
            finish()
        }
        firebaseLog("Upgrade-Opened", getCountrycode(), "premiumActivity")

        if (showSubGuide) {
            subGuide.visibility = View.VISIBLE
        }
    }

    override fun updateDataSnapshot(dataSnapshot: DataSnapshot) {
        // Each section is VISIBLE when its flag is true and GONE otherwise, so a hidden button
        // takes no layout space.
        lifeTime.visibility = if (showPremiumPermanence) View.VISIBLE else View.GONE
        monthly.visibility = if (showPremiumMonth) View.VISIBLE else View.GONE
        layoutStartFreeTrial.visibility = if (showPremiumFavoritePlan.not())
            View.GONE else View.VISIBLE
    }

    override fun updatePremiumPlanSelected(premiumFavorPlan: String) {

    }

    override fun updatePermanancePrice(price: String) {
        lifeTime.text = getPermanancePlanTitle()
    }

    /**
     * Labels are rebuilt from the title getters rather than from the price argument. The lifetime
     * label is refreshed here as well as in updatePermanancePrice.
     */
    override fun updateSubscriptionPrice(price: String) {
        monthly.text = getMonthlyPlanTitle()
        lifeTime.text = getPermanancePlanTitle()
        thenPriceText.text = getMonthlyPlanTitleHidePrice()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes the screen and consumes the event. Other items fall back
            // to the default handling.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun checkRewardAds() {

    }
}
