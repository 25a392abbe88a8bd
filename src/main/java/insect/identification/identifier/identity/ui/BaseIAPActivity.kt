/*
 * Connects an activity base class to Google Play Billing. On creation it builds a BillingClient
 * with this activity as the purchase listener and starts the connection. Once setup succeeds, it
 * fetches prices for three subscription SKUs and one one-time SKU into fields and hook methods.
 * Owned purchases are re-read on create and on every resume, and each purchase, from that query or
 * from the purchase-flow callback, goes through handlePurchase, which unlocks, acknowledges or
 * handles a pending state. Premium status lives both in isUserPremium and in a shared-preference
 * flag, which setUserPremium and setUserNormal always write together.
 */
package insect.identification.identifier.identity.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.firebase.analytics.FirebaseAnalytics
import insect.identification.identifier.identity.bookmarks.PremiumActivity
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

/**
 * Subclasses react to billing through the open hooks (price updates, unlock, lockout) rather than
 * by reading the billing client directly.
 */
open class BaseIAPActivity : BaseFirebaseDBActivity(),PurchasesUpdatedListener {

    /**
     * Assigned in onCreate; every billing method here dereferences it, so none of them may run
     * before onCreate has built it.
     */
    private lateinit var billingClient : BillingClient
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Subscription details from the latest successful getSkusInfo response; while null,
     * purChaseAProduct cannot find any subscription SKU.
     */
    var skuDetailsList: List<SkuDetails>? = null
    /**
     * One-time product details from getSkusInfoOneTime, searched only after the subscription list
     * misses.
     */
    var skuDetailsListOneTime: List<SkuDetails>? = null
    /**
     * Each price shows "..." until a details response replaces it with the formatted price string
     * Play returns.
     */
    var weeklyPrice = "..."
    var monthlyPrice = "..."
    var yearlyPrice = "..."
    var quarterlyPrice = "..."
    var permanencePrice = "..."
    /**
     * In-memory mirror of the "isUserPremium" preference; isPremiumUser reads the preference, not
     * this field.
     */
    var isUserPremium = false
    /**
     * Product IDs matched by exact string equality against Play SKUs in lookups, purchase handling
     * and price updates.
     */
    var SKU_WEEKLY = "insectid.weekly"
    var SKU_MONTHLY = "insectid.monthly"
    var SKU_YEARLY = "insectid.yearly"
    var SKU_PERMANANT = "insectid.permanence"

    /**
     * Hook run by setUserNormal after the premium flag is cleared; the base version does nothing.
     */
    open fun blockAllFeatures(){

    }

    /**
     * Called once per purchased purchase of a known SKU; the base version marks the user premium
     * whatever the SKU, so an override that skips super leaves the preference unchanged.
     */
    open fun unLockFeatures(sku : String , purchaseToken : String){

        if(sku == SKU_PERMANANT ){
        }

        setUserPremium()


    }

    open fun updatePermanancePrice(price : String){}

    /**
     * Called for every entry of a subscription details response, so a subclass can receive up to
     * three prices in a row.
     */
    open fun updateSubscriptionPrice(price : String){}

    /**
     * Play calls this when a launched purchase flow ends: OK with a non-null list passes each
     * purchase to handlePurchase, while a cancel or any other code first resets the user to
     * normal.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult,purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Handle purchase
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("BaseIAPActivity", "Purchase cancelled")
            setUserNormal()
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Handle any other error codes
            setUserNormal()
            // An already-owned result still re-processes any purchases passed in, so the reset
            // above is followed by an unlock when the list holds a PURCHASED known SKU.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                Log.d("BaseIAPActivity", "Purchase cancelled, user already own the item before")
                purchases?.let { items ->
                    for (purchase in items) {
                        // Handle purchase
                        handlePurchase(purchase)
                    }
                }
            }
            Log.d("BaseIAPActivity", "Purchase cancelled Handle any other error codes " + billingResult.responseCode)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The listener set here is what routes purchase-flow results into onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // startConnection returns at once; product details are requested only from the success
        // callback, never on failure.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready: load subscription and one-time product details.
                    getSkusInfo()
                    getSkusInfoOneTime()

                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("BaseIAPActivity", "onBillingServiceDisconnected")
            }
        })

        // Reads owned purchases once at creation; onResume repeats the same check.
        queryPerchased()






    }

    /**
     * Reads owned subscriptions, then owned one-time products, passing each to handlePurchase. The
     * user is reset to normal only when both queries succeed with empty lists. For example, one
     * active subscription and no one-time purchase unlocks through handlePurchase and skips the
     * reset.
     */
    fun queryPerchased(){

        val purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        if(purchases?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK){

            if(purchases.purchasesList != null) {
                for (purchase in purchases.purchasesList!!) {
                    handlePurchase(purchase)
                }

            }

        }

        val purchases2 = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if(purchases2?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK){

            if(purchases2.purchasesList != null) {
                for (purchase in purchases2.purchasesList!!) {
                    handlePurchase(purchase)
                }

            }

        }

        // Both results must be OK and empty, so an error from either query never downgrades a user
        // who was already premium.
        if(purchases?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases.purchasesList != null && purchases.purchasesList!!.isEmpty()){
            if(purchases2?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases2.purchasesList != null && purchases2.purchasesList!!.isEmpty()) {
                setUserNormal()
            }
        }


    }

    /**
     * Re-checking on every resume picks up any change in what Play reports as owned when the user
     * returns to the screen.
     */
    override fun onResume() {
        super.onResume()
        queryPerchased()
    }


    /**
     * Reads the persisted flag, defaulting to false when it has never been written.
     */
    fun isPremiumUser() : Boolean{

        return  SharedPreferenceUtils(this).getBoolean("isUserPremium",false)


    }

    /**
     * Sets the field and the preference together so the in-memory value and isPremiumUser agree.
     */
    fun setUserPremium(){
        isUserPremium = true
        SharedPreferenceUtils(this).putBoolean("isUserPremium",true)


    }

    /**
     * Clears both copies of the premium flag before calling the lockout hook, so an override sees
     * the already-cleared state.
     */
    fun setUserNormal(){
        isUserPremium = false
        SharedPreferenceUtils(this).putBoolean("isUserPremium",false)
        blockAllFeatures()


    }

    /**
     * Requests details for the weekly, monthly and yearly subscriptions; the answer arrives later
     * through the callback, so the price fields keep "..." until then.
     */
    fun getSkusInfo(){

        val skuList = ArrayList<String>()
        skuList.add(SKU_WEEKLY)
        skuList.add(SKU_MONTHLY)
        skuList.add(SKU_YEARLY)

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        billingClient.querySkuDetailsAsync(params.build(),object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult,skuDetailsList: List<SkuDetails>?) {


                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null){

                    for (details in skuDetailsList) {
                        val sku = details.sku
                        val price = details.price

                        // Assigned inside the loop, but always to the same response list, so the
                        // result is one assignment in effect.
                        this@BaseIAPActivity.skuDetailsList = skuDetailsList

                        if (SKU_WEEKLY == sku) {
                            Log.d("BaseIAPActivity", "SKU_WEEKLY = " + sku + " " + price)
                            weeklyPrice = price
                        } else if (SKU_MONTHLY == sku) {
                            Log.d("BaseIAPActivity", "SKU_MONTHLY = " + sku + " " + price)
                           monthlyPrice = price
                        } else if (SKU_YEARLY == sku) {
                            Log.d("BaseIAPActivity", "SKU_YEARLY = " + sku + " " + price)
                           yearlyPrice = price
                        }

                        // Fires for every returned entry, including one whose SKU matched none of
                        // the branches above.
                        updateSubscriptionPrice(price)

                    }
                }


            }

        })

    }

    /**
     * Same request pattern as getSkusInfo, for the single one-time SKU.
     */
    fun getSkusInfoOneTime(){


        val skuList = ArrayList<String>()
        skuList.add(SKU_PERMANANT)

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClient.querySkuDetailsAsync(params.build(),object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult,skuDetailsList: List<SkuDetails>?) {


                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null){

                    for (details in skuDetailsList) {
                        val sku = details.sku
                        val price = details.price

                        this@BaseIAPActivity.skuDetailsListOneTime = skuDetailsList

                        if (SKU_PERMANANT == sku) {
                            Log.d("BaseIAPActivity", "SKU_PERMANANT = " + sku + " " + price)
                            permanencePrice = price
                            // Unlike the subscription path, this hook fires only for an entry
                            // whose SKU matches.
                            updatePermanancePrice(permanencePrice)

                        }


                    }
                }



            }

        })


    }



    /**
     * Case-insensitive mapping from premiumFavorPlan: "monthly_hide_price" gives the monthly
     * title, "monthly" the quarterly title, "permanance" the permanence title, and any other value
     * the weekly title.
     */
    fun getFavoritePlanTitleSelected(): String{

        if(premiumFavorPlan.equals("monthly_hide_price", ignoreCase = true)){
            return getMonthlyPlanTitle()

        }
        else if(premiumFavorPlan.equals("monthly", ignoreCase = true)){
            return getQuaterlyPlanTitle()
        }
        else if(premiumFavorPlan.equals("permanance", ignoreCase = true)){
            return getPermanancePlanTitle()
        }else{
            return getWeeklyPlanTitle()
        }



    }

    /**
     * Text containing %s gets the price substituted; for example "%s / week" with weeklyPrice
     * "$2.99" gives "$2.99 / week". Text without %s comes back unchanged.
     */
    fun getWeeklyPlanTitle() : String{

        if(weeklyPremiumFormatText.contains("%s")){
            return String.format(weeklyPremiumFormatText,weeklyPrice)

        }else{
            return weeklyPremiumFormatText
        }



    }

    /**
     * Same substitution rule as getWeeklyPlanTitle, using permanencePrice.
     */
    fun getPermanancePlanTitle() : String{


        if(permananceFormatText.contains("%s")){
            return String.format(permananceFormatText,permanencePrice)

        }else{
            return permananceFormatText
        }


    }

    /**
     * Same substitution rule, using quarterlyPrice.
     */
    fun getQuaterlyPlanTitle() : String{

        if(quarterlyPremiumFormatText.contains("%s")){
            return String.format(quarterlyPremiumFormatText,quarterlyPrice)

        }else{
            return quarterlyPremiumFormatText
        }

    }

    /**
     * Same substitution rule, using monthlyPrice.
     */
    fun getMonthlyPlanTitle() : String{

        if(monthlyPremiumFormatText.contains("%s")){
            return String.format(monthlyPremiumFormatText,monthlyPrice)

        }else{
            return monthlyPremiumFormatText
        }

    }

    /**
     * Compares premiumFavorPlan case-sensitively, unlike the other title methods: "monthly" uses
     * the monthly extra text, "yearly" the yearly one, and any other value the weekly one, each
     * with the same %s rule.
     */
    fun getMonthlyPlanTitleHidePrice() : String{



        if(premiumFavorPlan == "monthly"){

            if(monthlyPremiumFormatTextExtra.contains("%s")){
                return String.format(monthlyPremiumFormatTextExtra,monthlyPrice)

            }else{
                return monthlyPremiumFormatTextExtra
            }

        }else if(premiumFavorPlan == "yearly"){

            if(yearlyPremiumFormatTextExtra.contains("%s")){
                return String.format(yearlyPremiumFormatTextExtra,yearlyPrice)

            }else{
                return yearlyPremiumFormatTextExtra
            }

        }else{


            if(weeklyPremiumFormatTextExtra.contains("%s")){
                return String.format(weeklyPremiumFormatTextExtra,weeklyPrice)

            }else{
                return weeklyPremiumFormatTextExtra
            }


        }



    }

    /**
     * Case-insensitive mapping from premiumFavorPlan to a SKU: "monthly" buys SKU_MONTHLY,
     * "quarterly" buys SKU_YEARLY, "yearly" buys SKU_PERMANANT, and any other value buys
     * SKU_WEEKLY.
     */
    fun buyPremiumFavoritePlan(){

        if(premiumFavorPlan.equals("monthly", ignoreCase = true)){
            purChaseAProduct(SKU_MONTHLY)
        }else if(premiumFavorPlan.equals("quarterly", ignoreCase = true)){
            purChaseAProduct(SKU_YEARLY)
        }else if(premiumFavorPlan.equals("yearly", ignoreCase = true)){
            purChaseAProduct(SKU_PERMANANT)
        }else{
            purChaseAProduct(SKU_WEEKLY)
        }


    }

    /**
     * Looks in the subscription details first and then the one-time details. If neither holds the
     * SKU, for example before the details have loaded, nothing is launched and no error surfaces.
     * The purchase outcome arrives later in onPurchasesUpdated.
     */
    open fun purChaseAProduct(skuProduct : String ){


        // The elvis fallback lets one method launch both subscription and one-time products.
        val skuDetails1 = getSkuDetailsBaseOnSkuID(skuProduct) ?: getSkuDetailsBaseOnSkuIDPermanance(skuProduct)
        if (skuDetails1 != null) {
            // Only the four known SKUs reach launchBillingFlow; any other SKU with details present
            // falls through without a flow.
            if(skuProduct == SKU_WEEKLY){
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails1)
                    .build()
                val result = billingClient.launchBillingFlow(this, billingFlowParams)
                Log.d("BaseIAPActivity", "launchBillingFlow SKU_WEEKLY= " + result.responseCode + " " + result.debugMessage)
            }else if(skuProduct == SKU_MONTHLY){
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails1)
                    .build()
                val result = billingClient.launchBillingFlow(this, billingFlowParams)
                Log.d("BaseIAPActivity", "launchBillingFlow SKU_MONTHLY= " + result.responseCode + " " + result.debugMessage)
            }else if(skuProduct == SKU_YEARLY){
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails1)
                    .build()
                val result = billingClient.launchBillingFlow(this, billingFlowParams)
                Log.d("BaseIAPActivity", "launchBillingFlow SKU_QUARTERLY= " + result.responseCode + " " + result.debugMessage)
            }else if(skuProduct == SKU_PERMANANT){
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails1)
                    .build()
                val result = billingClient.launchBillingFlow(this, billingFlowParams)
                Log.d("BaseIAPActivity", "launchBillingFlow SKU_YEARLY= " + result.responseCode + " " + result.debugMessage)
            }

        }

    }

    /**
     * Linear search that returns null both when the list has not loaded and when the SKU is
     * absent.
     */
    fun getSkuDetailsBaseOnSkuID(skuID : String) : SkuDetails?{

        if(skuDetailsList != null){
            for (skuDetails in skuDetailsList as List<SkuDetails>) {
                if(skuID == skuDetails.sku){
                    return skuDetails

                }

            }

            return null
        }

        return null


    }

    /**
     * Same search over the one-time list.
     */
    fun getSkuDetailsBaseOnSkuIDPermanance(skuID : String) : SkuDetails?{

        if(skuDetailsListOneTime != null){
            for (skuDetails in skuDetailsListOneTime as List<SkuDetails>) {
                if(skuID == skuDetails.sku){
                    return skuDetails

                }

            }

            return null
        }

        return null


    }




    /**
     * A PURCHASED known SKU unlocks features, and any unacknowledged PURCHASED purchase, known or
     * not, is acknowledged, as Play Billing requires for each purchase. A PENDING purchase is
     * logged and may be retried or send the user to the premium screen. Any other state is
     * ignored.
     */
    fun handlePurchase(purchase: Purchase) {



        //if item is purchased
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED){

            // Grant entitlement to the user and enable features
            if(purchase.sku == SKU_WEEKLY){
                unLockFeatures(purchase.sku,purchase.purchaseToken)


            }else if(purchase.sku == SKU_MONTHLY){
                unLockFeatures(purchase.sku,purchase.purchaseToken)


            }else if(purchase.sku == SKU_YEARLY){
                unLockFeatures(purchase.sku,purchase.purchaseToken)


            }else if(purchase.sku == SKU_PERMANANT){
                unLockFeatures(purchase.sku,purchase.purchaseToken)

            }





            // The acknowledged check keeps a purchase that was already acknowledged from being
            // sent again on every resume.
            if (!purchase.isAcknowledged) {

                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
            }



            //if pending payment
        }else if(purchase.purchaseState == Purchase.PurchaseState.PENDING){

            // The country code is passed as the bundle key and the SKU as its value.
            val countrycode = getCountrycode()
            firebaseLog("PendingPurchased",countrycode,purchase.sku)

            // Both flags come from outside this class: with both true the same SKU's flow is
            // launched again; with only the first true the premium screen opens instead.
            if(tryPendingPurchased){

                if(showPendingPurchased){

                    purChaseAProduct(purchase.sku)

                    firebaseLog("PendingPurchased_"+purchase.sku,getCountrycode(),purchase.sku)

                }else{

                    showPremium()
                    firebaseLog("PendingPurchased_retried",getCountrycode(),purchase.sku)

                }


            }


        }


    }

    /**
     * Only logs the outcome; a failed acknowledgement is sent again only when a later query still
     * reports isAcknowledged false.
     */
    val acknowledgePurchaseResponseListener = object : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(it: BillingResult) {
            var responseCode = it.responseCode
            var debugMessage = it.debugMessage

            Log.d("BaseIAPActivity", "responseCode = " + responseCode)
            Log.d("BaseIAPActivity", "debugMessage"+debugMessage)

        }

    }

    /**
     * History records carry no purchase state, so every known SKU in history unlocks features and
     * logs a per-plan event. Every record, known or not, then logs two generic events.
     */
    fun handlePurchased(purchase: PurchaseHistoryRecord) {


            if(purchase.sku == SKU_WEEKLY){

                unLockFeatures(purchase.sku,purchase.purchaseToken)

                val countrycode = getCountrycode()
                firebaseLog("Purchased-weekly",countrycode,purchase.sku)

            }else if(purchase.sku == SKU_MONTHLY){
                unLockFeatures(purchase.sku,purchase.purchaseToken)

                val countrycode = getCountrycode()
                firebaseLog("Purchased-Monthly",countrycode,purchase.sku)

            }else if(purchase.sku == SKU_YEARLY){
                unLockFeatures(purchase.sku,purchase.purchaseToken)

                val countrycode = getCountrycode()
                firebaseLog("Purchased-Yearly-Trial",countrycode,purchase.sku)

            }else if(purchase.sku == SKU_PERMANANT){
                unLockFeatures(purchase.sku,purchase.purchaseToken)

                val countrycode = getCountrycode()
                firebaseLog("Purchased-Pro",countrycode,purchase.sku)

            }


        firebaseLog(purchase.sku,getCountrycode(),"log")
        firebaseLog("Purchased",purchase.sku,getCountrycode())

    }





    /**
     * Replays subscription purchase history asynchronously into handlePurchased; a failed query or
     * a null list processes nothing.
     */
    fun recallPerchageFlowFromHistory(){


        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,object : PurchaseHistoryResponseListener{
            override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchasesList: MutableList<PurchaseHistoryRecord>?) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    && purchasesList != null) {
                    for (purchase in purchasesList) {
                        handlePurchased(purchase)
                    }
                }


                // Process the result.
            }

        })



    }

    /**
     * Logs one event whose bundle holds a single string entry keyed by details; for example
     * firebaseLog("Purchased", sku, country) stores the country under the SKU as key.
     */
    fun firebaseLog(logName: String,details: String,details2: String){
        val bundle = Bundle()
        bundle.putString(details,details2)
        firebaseAnalytics.logEvent(logName, bundle)
    }

    /**
     * Opens PremiumActivity on top of the current activity.
     */
    fun showPremium(){
        startActivity(Intent(this, PremiumActivity::class.java))
    }




}
