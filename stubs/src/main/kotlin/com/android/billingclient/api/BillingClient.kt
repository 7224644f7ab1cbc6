// Stand-in for Google Play Billing's client (com.android.billingclient.api.BillingClient and its
// billing-ktx suspend extensions), because there is no Play Store billing service on this machine.
// It is not a store: it connects, reports every product it is asked about with a plain offer (one
// pricing phase, USD 0, as there is no store to ask for a price) and answers UNPAID: a billing flow
// ends with USER_CANCELED and no purchase, and purchase queries return none.
// The one exception is BillingStandIn.reportPaid: ONLY TESTS may set it (this stand-in and the app
// never do). While it is true, a billing flow ends with a new PURCHASED, unacknowledged purchase that
// later queries return and acknowledgePurchase acknowledges.
// Only the members the app calls are here.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID

/** The stand-in's one switch. Only tests may set [reportPaid]; nothing else in the app or here does. */
object BillingStandIn {
    @Volatile
    var reportPaid: Boolean = false

    /** Purchases made while [reportPaid] was true, for the life of the process. */
    internal val owned = mutableListOf<Purchase>()
}

class BillingClient private constructor(
    private val packageName: String,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
) {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    @Volatile
    private var connected = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Setup always succeeds; the result comes on the main thread, as from the real service. */
    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        mainHandler.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        connected = false
    }

    /**
     * Launches the (absent) purchase screen. Its outcome goes to the PurchasesUpdatedListener on the
     * main thread: USER_CANCELED with no purchases, unless a test has set BillingStandIn.reportPaid.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return disconnected()
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "no product in the billing flow")
        if (!BillingStandIn.reportPaid) {
            mainHandler.post {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            }
            return result(BillingResponseCode.OK)
        }
        val purchase = Purchase.create(
            packageName = packageName,
            productId = details.productId,
            productType = details.productType,
            purchaseToken = UUID.randomUUID().toString(),
            obfuscatedAccountId = params.obfuscatedAccountId,
            acknowledged = false,
        )
        synchronized(BillingStandIn.owned) { BillingStandIn.owned.add(purchase) }
        mainHandler.post {
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
        }
        return result(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val answer = purchasesOf(params)
        mainHandler.post { listener.onQueryPurchasesResponse(answer.billingResult, answer.purchasesList) }
    }

    internal fun purchasesOf(params: QueryPurchasesParams): PurchasesResult {
        if (!connected) return PurchasesResult(disconnected(), emptyList())
        val list = if (!BillingStandIn.reportPaid) emptyList() else synchronized(BillingStandIn.owned) {
            BillingStandIn.owned.filter { it.productType == params.productType }
        }
        return PurchasesResult(result(BillingResponseCode.OK), list)
    }

    internal fun productDetailsOf(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!connected) return ProductDetailsResult(disconnected(), null)
        val list = params.productList.map { ProductDetails.plain(it.productId, it.productType) }
        return ProductDetailsResult(result(BillingResponseCode.OK), list)
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        if (!connected) return disconnected()
        synchronized(BillingStandIn.owned) {
            val index = BillingStandIn.owned.indexOfFirst { it.purchaseToken == params.purchaseToken }
            if (index < 0) return result(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token")
            BillingStandIn.owned[index] = BillingStandIn.owned[index].acknowledgedCopy()
        }
        return result(BillingResponseCode.OK)
    }

    private fun disconnected() = result(BillingResponseCode.SERVICE_DISCONNECTED, "startConnection was not called or endConnection was")

    private fun result(code: Int, message: String = "") = BillingResult(code, message)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        fun build(): BillingClient = BillingClient(
            context.packageName,
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."),
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    productDetailsOf(params)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    purchasesOf(params)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    acknowledge(params)

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}

class ProductDetailsResult internal constructor(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

class PurchasesResult internal constructor(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>,
)

class Purchase private constructor(
    val originalJson: String,
    internal val productType: String,
) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    /** No store signs purchases here. */
    val signature: String get() = ""

    val purchaseToken: String get() = json.getString("purchaseToken")

    val purchaseState: Int get() = json.getInt("purchaseState")

    val isAcknowledged: Boolean get() = json.getBoolean("acknowledged")

    val accountIdentifiers: AccountIdentifiers?
        get() = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() }?.let { AccountIdentifiers(it) }

    internal fun acknowledgedCopy() = Purchase(JSONObject(originalJson).put("acknowledged", true).toString(), productType)

    override fun toString() = "Purchase. Json: $originalJson"

    companion object {
        internal fun create(
            packageName: String,
            productId: String,
            productType: String,
            purchaseToken: String,
            obfuscatedAccountId: String?,
            acknowledged: Boolean,
        ): Purchase {
            val json = JSONObject()
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", PurchaseState.PURCHASED)
                .put("purchaseToken", purchaseToken)
                .put("acknowledged", acknowledged)
            if (obfuscatedAccountId != null) json.put("obfuscatedAccountId", obfuscatedAccountId)
            return Purchase(json.toString(), productType)
        }
    }
}

class AccountIdentifiers internal constructor(val obfuscatedAccountId: String?)
