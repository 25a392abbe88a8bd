/*
 * Reads one remote settings node from Firebase Realtime Database and copies its children into
 * public fields that subclass activities use for premium, rating, ad, trial and casting behaviour.
 * onCreate attaches a value listener. Each delivery walks the node's children, matches each key by
 * name, converts the value, assigns the matching field, and for a few keys calls an open hook so a
 * subclass can react at once. onDestroy detaches the listener through the handle saved when it was
 * attached. Until the first delivery arrives, every field keeps its initial default, and a
 * country-code helper works independently of all this.
 */
package insect.identification.identifier.identity.ui

import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.util.Locale

/**
 * Subclasses read the public fields and override the open hooks. They should not assume the fields
 * hold remote values before the listener has fired at least once.
 */
open class BaseFirebaseDBActivity : AppCompatActivity() {
    val database = Firebase.database
    /**
     * Each instance builds its own reference to the same Android/InsectID/3 node. Its direct
     * children are the keys matched in onDataChange.
     */
    val myRef = database.reference.child("Android").child("InsectID").child("3")
    val TAG = "BaseFirebaseDBActivity"
    /**
     * Before any remote value arrives this is 5. A remote value that does not parse as an Int,
     * such as 5.5 (read as "5.5"), sets it to 10, not back to 5.
     */
    var totalTrial = 5
    var allowAdReward = true
    var enablePremium = false
    var totalTrialThenShowRating = 2
    var premiumFavorPlan = "monthly_hide_price"
    /**
     * Whole numbers come from Firebase as Long, so the value 45 becomes "45" and then 45. A value
     * that does not parse falls back to 60.
     */
    var adsFullScreenCounter = 60
    var showAds = true


    var enableAllDevices = false
    var showIAPAfterLaunch = false
    var showRatingAfterLaunch = false
    var showRatingAfterTrial = false
    var showPendingPurchased = false
    var tryPendingPurchased = false
    var showPremiumFavoritePlan = false
    var showPremiumMonth = false
    var showPremiumPermanence = false

    var hideOtherPlan = false

    var hidePremiumBackButton = false

    var totalTrialTimesForRating = 0

    var totalTrialTimesForPremium = 0

    var countCast = 0

    /**
     * These stay empty strings until the matching remote key is delivered.
     */
    var SKU_WEEKLY_CONFIG = ""
    var SKU_MONTHLY_CONFIG = ""
    var SKU_YEARLY_CONFIG = ""
    var SKU_PERMANANT_CONFIG = ""
    /**
     * Each format text holds one %s slot. Remote replacements are stored as given, with no check
     * that the slot is still there.
     */
    var weeklyPremiumFormatText = "3-days trial free, then %s/week"
    var monthlyPremiumFormatText = "Monthly       %s"
    var monthlyPremiumFormatTextExtra = "then %s per month"
    var yearlyPremiumFormatTextExtra = "then %s per year"
    var weeklyPremiumFormatTextExtra = "then %s per week"
    var quarterlyPremiumFormatText = "3-days trial free, then %s/3 months"
    var permananceFormatText = "Onetime payment  -   %s"
    var chanelRadiosURL = ""
    /**
     * The handle returned by addValueEventListener, kept so onDestroy removes this exact listener.
     * It is null before onCreate runs.
     */
    private var remoteSettingsListener: ValueEventListener? = null

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this node cached locally and refreshed even while no listener is attached. The
        // cached copy can then be delivered to the listener before the network answers.
        myRef.keepSynced(true)
        // The listener runs once with the current value and again after every remote change, until
        // onDestroy removes it. Each run overwrites the fields again.
        remoteSettingsListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val value = dataSnapshot.getValue()
                Log.d(TAG, "Value is: $value")
                // Children are handled in snapshot order, so hooks fire in that order. For
                // example, processPremiumStatus may run before showIAPAfterLaunch has been updated
                // in the same pass.
                for(datas in dataSnapshot.children){
                    Log.v(TAG, "${datas.key}")
                    Log.v(TAG, "${datas.value}")
                    if("enablePremium" == datas.key) {
                        // The Boolean cast throws if the stored value has another type, such as
                        // the string "true". That ends the handling of the remaining children for
                        // this delivery.
                        enablePremium = (datas.value as Boolean)
                        processPremiumStatus()
                    }
                    if("showIAPAfterLaunch" == datas.key) {
                        showIAPAfterLaunch = (datas.value as Boolean)
                        processShowIAPAfterLaunch()
                    }
                    if("showPremiumFavoritePlan" == datas.key) {
                        showPremiumFavoritePlan = (datas.value as Boolean)
                    }
                    if("showPremiumMonth" == datas.key) {
                        showPremiumMonth = (datas.value as Boolean)
                    }
                    if("showPremiumPermanence" == datas.key) {
                        showPremiumPermanence = (datas.value as Boolean)
                    }
                    if("showRatingAfterLaunch" == datas.key) {
                        showRatingAfterLaunch = (datas.value as Boolean)
                        processShowRatingAfterLaunch()
                    }
                    if("showRatingAfterTrial" == datas.key) {
                        showRatingAfterTrial = (datas.value as Boolean)
                    }
                    if("allowAdReward" == datas.key) {
                        allowAdReward = (datas.value as Boolean)
                    }
                    if("totalTrial" == datas.key) {
                        // "${value}" turns a Long 3 into "3", which gives 3. A missing parse gives
                        // 10.
                        totalTrial = "${datas.value}".toIntOrNull() ?: 10
                    }
                    if("totalTrialThenShowRating" == datas.key) {
                        totalTrialThenShowRating = "${datas.value}".toIntOrNull() ?: 2
                    }
                    if("premiumFavorPlan" == datas.key) {
                        // The hook receives the newly stored value, the same one now in the field.
                        premiumFavorPlan = (datas.value as String)
                        updatePremiumPlanSelected(premiumFavorPlan)
                    }
                    if("adsFullScreenCounter" == datas.key) {
                        adsFullScreenCounter = "${datas.value}".toIntOrNull() ?: 60
                    }
                    if("showSubGuide" == datas.key) {
                        showSubGuide = (datas.value as Boolean)
                    }
                    if("monthlyPremiumFormatText" == datas.key) {
                        monthlyPremiumFormatText = "${datas.value}"
                    }
                    if("weeklyPremiumFormatTextExtra" == datas.key) {
                        weeklyPremiumFormatTextExtra = "${datas.value}"
                    }
                    if("yearlyPremiumFormatTextExtra" == datas.key) {
                        yearlyPremiumFormatTextExtra = "${datas.value}"
                    }
                    if("monthlyPremiumFormatTextExtra" == datas.key) {
                        monthlyPremiumFormatTextExtra = "${datas.value}"
                    }
                    if("SKU_WEEKLY_CONFIG" == datas.key) {
                        SKU_WEEKLY_CONFIG = "${datas.value}"
                    }
                    if("SKU_MONTHLY_CONFIG" == datas.key) {
                        SKU_MONTHLY_CONFIG = "${datas.value}"
                    }
                    if("SKU_YEARLY_CONFIG" == datas.key) {
                        SKU_YEARLY_CONFIG = "${datas.value}"
                    }
                    if("SKU_PERMANANT_CONFIG" == datas.key) {
                        SKU_PERMANANT_CONFIG = "${datas.value}"
                    }
                    if("weeklyPremiumFormatText" == datas.key) {
                        weeklyPremiumFormatText = "${datas.value}"
                    }
                    if("monthlyPremiumFormatText" == datas.key) {
                        monthlyPremiumFormatText = "${datas.value}"
                    }
                    if("quarterlyPremiumFormatText" == datas.key) {
                        quarterlyPremiumFormatText = "${datas.value}"
                    }
                    if("yearlyPremiumFormatText" == datas.key) {
                        permananceFormatText = "${datas.value}"
                    }
                    if("showPendingPurchased" == datas.key) {
                        showPendingPurchased = (datas.value as Boolean)
                    }
                    if("tryPendingPurchased" == datas.key) {
                        tryPendingPurchased = (datas.value as Boolean)
                    }
                    if("hideOtherPlan" == datas.key) {
                        hideOtherPlan = (datas.value as Boolean)
                    }
                    if("hidePremiumBackButton" == datas.key) {
                        hidePremiumBackButton = (datas.value as Boolean)
                    }
                    if("showAds" == datas.key) {
                        showAds = (datas.value as Boolean)
                    }
                    if("requireConnectTVToCast" == datas.key) {
                        requireConnectTVToCast = (datas.value as Boolean)
                    }

                    // This runs inside the loop, once per child, and each time it gets the whole
                    // parent snapshot. A node with 30 children therefore calls it 30 times per
                    // delivery.
                    updateDataSnapshot(dataSnapshot)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException())
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further callbacks from writing fields on an activity that is being destroyed. The
        // keepSynced setting made in onCreate is not undone here.
        remoteSettingsListener?.let { myRef.removeEventListener(it) }
    }
    /**
     * Set only from the remote key requireConnectTVToCast; false until that key is delivered.
     */
    var requireConnectTVToCast: Boolean = false

    var showSubGuide = false

    /**
     * These hooks do nothing by default. Each runs right after its field is assigned, on the
     * thread where Firebase delivers callbacks (the main thread), so an override can read the new
     * value.
     */
    open fun updatePremiumPlanSelected(premiumFavorPlan: String) {}
    open fun updateDataSnapshot(dataSnapshot: DataSnapshot) {}
    open fun processPremiumStatus() {}
    open fun processShowRatingAfterLaunch() {}
    open fun processShowIAPAfterLaunch() {}

    /**
     * Network and locale codes differ in case: the network gives lowercase such as "us", while
     * Locale.getCountry gives uppercase such as "US". Callers comparing codes should normalise
     * case.
     */
    open fun getCountrycode(): String {
        var countryCode = ""
        val tm: TelephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Get network country iso
        val countryCodeValue: String = tm.getNetworkCountryIso()

        countryCode = countryCodeValue
        // The network value is empty when the device reports no network country, for example when
        // it has no cellular registration.
        if (countryCode == "") {
            // Fall back to the country of the configured locale
            val locale: Locale = resources.configuration.locale
            countryCode = locale.getCountry().toString();
        }
        return countryCode;
    }

    override fun onResume() {
        super.onResume()

    }
}
