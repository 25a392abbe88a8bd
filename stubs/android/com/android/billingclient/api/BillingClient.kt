// Stand-in for Google Play Billing Library 3.x (com.android.billingclient.api), which no registry here
// serves in the 3.x form the app calls. It reaches no store and answers unpaid: no purchases are
// owned, products are listed with placeholder prices, and every purchase flow ends as cancelled.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

private fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /** Like the real client, it answers queries only once the connection is set up. */
    private var ready = false

    /**
     * The connection never fails in this stub and onBillingServiceDisconnected is never called,
     * while the real client reports a lost or failed connection to the Play service.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        later {
            ready = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun queryPurchases(skuType: String) =
        if (ready) Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), emptyList())
        else Purchase.PurchasesResult(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null)

    fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) {
        val details = params.skus.map { sku ->
            val price = placeholderPrices.entries.firstOrNull { sku.contains(it.key) }?.value ?: "$49.99"
            SkuDetails(JSONObject().put("productId", sku).put("type", params.type).put("price", price).toString())
        }
        later { detailsListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        later { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "No store: nothing was bought"), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
        later { ackListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    fun queryPurchaseHistoryAsync(skuType: String, historyListener: PurchaseHistoryResponseListener) {
        later { historyListener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), mutableListOf()) }
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        /**
         * Ignored here, whereas the real 3.x builder throws from build() when this was not called.
         */
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * A missing listener throws NullPointerException here; the real builder throws
         * IllegalArgumentException.
         */
        fun build() = BillingClient(listener!!)
    }

    companion object {
        private val placeholderPrices = linkedMapOf("weekly" to "$1.99", "monthly" to "$4.99", "yearly" to "$29.99")

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

/** A purchase as the store describes it in JSON: productId, purchaseToken, purchaseState, acknowledged. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("productId")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE)
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("productId")
    val purchaseToken: String get() = json.optString("purchaseToken")
}

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("productId")
    val price: String get() = json.optString("price")
}

class SkuDetailsParams private constructor(val skus: List<String>, val type: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String?) {
    class Builder {
        private var purchaseToken: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchasesList: MutableList<PurchaseHistoryRecord>?)
}
