/*
 * Wraps a Google Play Billing client bound to one Activity to connect, query subscription product
 * details, launch purchase flows tied to an account id, and acknowledge completed purchases.
 * startConnection opens the link; on success it restores earlier in-app and subscription purchases
 * and calls the caller's onReady, and it retries after disconnections with a growing delay.
 * Purchase updates reach onPurchasesUpdated through the client's listener, and both that path and
 * restorePurchases send PURCHASED items to handlePurchase. handlePurchase acknowledges them on an
 * IO coroutine and reports back on Main through the single optional PurchaseListener. Before
 * buying, purchaseProduct checks existing subscriptions and stops when one is bound to a different
 * account id.
 */
package com.torvelio.app.payment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.torvelio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.log
import util.showToast

class BillingManager(private val activity: Activity) {
    private var retryCount = 0
    private val maxRetries = 5

    /**
     * 将要查询的商品列表
     */
    val products = listOf(
        Pair("com.torvelio.app.month.subscribe", BillingClient.ProductType.SUBS),
        Pair("com.torvelio.app.year.subscribe", BillingClient.ProductType.SUBS)
    )

    /**
     * 状态报告回调
     */
    interface PurchaseListener {
        // Called on the Main dispatcher only after an acknowledgement returns OK.
        fun onPurchaseSuccess(purchase: Purchase)
        // Called for each purchase reported in the PENDING state.
        fun onPurchasing(purchase: Purchase)
        // Receives the billing response code and debug message from either a failed purchase
        // update or a failed acknowledgement.
        fun onError(errorCode: Int, message: String)
        fun onCancelled()
    }

    /**
     * Holds at most one listener; while it is null, every callback is silently dropped.
     */
    private var listener: PurchaseListener? = null
    /**
     * Compose state that is true while the connection is being set up and while a purchase is
     * pending, and false once setup finishes or a PURCHASED update arrives.
     */
    val processing = mutableStateOf(false)

    fun setListener(listener: PurchaseListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    fun setProcessing(state: Boolean) {
        processing.value = state
    }

    /**
     * 购买结果回调
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Declared after purchasesListener because property initializers run in declaration order, so
     * the listener already exists when it is passed to the builder. Pending purchases are enabled
     * for one-time products.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(purchasesListener)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    fun queryExistingPurchases(userId: String, onNotPurchased: () -> Unit, onAlreadyPurchased: (Int) -> Unit) {
        // 查询当前谷歌账号下已有的订阅，检查是否与其他账号冲突
        val subsParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // The outcome of the subscription query is judged by verifyExistingPurchases.
        billingClient.queryPurchasesAsync(subsParams) { billingResult, purchases ->
            verifyExistingPurchases(userId,onAlreadyPurchased,onNotPurchased,billingResult, purchases)
        }
    }

    private fun verifyExistingPurchases(
        userId: String,
        onAlreadyPurchased: (Int) -> Unit,
        onNotPurchased: () -> Unit,
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // 过滤出已经支付成功并处于激活状态的订阅
            val activePurchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }

            if (activePurchase != null) {
                val boundedId = activePurchase.accountIdentifiers?.obfuscatedAccountId

                // Example: if the stored account id is "A" and userId is "B", the flow is blocked
                // with a string resource id. If the stored id is null or equal to userId, the
                // check passes.
                if (boundedId != null && boundedId != userId) {
                    // 别的账号已经在该谷歌账号下激活了订阅，需要拦截
                    log("冲突检测：该谷歌账号已经给别的 APP 账号买过了", "handlePurchase")
                    onAlreadyPurchased(R.string.google_purchase_already_exist)
                    return
                }

                // 没有绑定 ID，或者绑定的就是当前用户
                log("情况 A：没有 boundId（可能是老版本购买），或者 ID 一致", "handlePurchase")
                onNotPurchased()
                return
            }
            onNotPurchased()
            log("完全没买过，直接进入购买流程", "handlePurchase")
        }
    }

    /**
     * 处理购买结果回调
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // On OK, every purchase in the list is handled; states other than PENDING and PURCHASED
        // fall through the inner when untouched.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    when (purchase.purchaseState) {
                        // 处于 PENDING 状态时（待处理），提示用户等待，不要发货
                        Purchase.PurchaseState.PENDING -> {
                            setProcessing(true)
                            listener?.onPurchasing(purchase)
                            log("正在购买商品", "handlePurchase")
                        }
                        // 处于 PURCHASED 状态时（已购买成功，包括消耗型和订阅型）
                        Purchase.PurchaseState.PURCHASED -> {
                            // Processing is cleared before acknowledging, so the UI stops waiting
                            // even while the acknowledgement is still running.
                            setProcessing(false)
                            handlePurchase(purchase)
                            log("这是已购买的商品,可以进行处理", "handlePurchase")
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // 用户主动取消了购买
                listener?.onCancelled()
            }
            else -> {
                // 发生其他异常
                listener?.onError(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    /**
     * 以用户 id 发起指定商品的结算流程
     */
    fun purchaseProduct(
        userId: String,
        productDetails: ProductDetails
    ) {
        val hashedUserId = UserIdHasher.hashUserId(userId)
        queryExistingPurchases(hashedUserId, {
            launchBillingFlow(hashedUserId, productDetails)
        }, {
            // Receives the string resource id passed to onAlreadyPurchased.
            showToast(it)
        })
    }

    fun launchBillingFlow(userId: String, productDetails: ProductDetails) {
        // 动态获取合适的 OfferToken，取不到则不发起购买
        val offerToken = selectOfferToken(productDetails) ?: return

        // 构建商品详情参数，必须传入挑选好的 offerToken
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken) // 关联特定套餐
            .build()

        // Only one product is placed in the flow.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .setObfuscatedAccountId(userId)
            .build()

        // The result is not read here; the outcome arrives later through onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Example: given a trial offer with two pricing phases and a base offer with one phase, the
     * base offer is chosen. If no offer matches, the first offer is used, and null is returned
     * when there are no offers.
     */
    fun selectOfferToken(productDetails: ProductDetails): String? {
        return if (productDetails.productType == BillingClient.ProductType.SUBS) {
            // 对于订阅，优先取特定标签或只有一个价格阶段的 offerToken
            productDetails.subscriptionOfferDetails?.firstOrNull { offer ->
                // 带有 "no-trial" 标签，或者只有一个价格阶段
                offer.offerTags.contains("no-trial") || offer.pricingPhases.pricingPhaseList.size == 1
            }?.offerToken ?:
            // 如果没找到特定的，默认取列表里的第一个
            productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        } else {
            // 对于买断型 (INAPP)，直接用 oneTimePurchaseOfferDetails
            productDetails.oneTimePurchaseOfferDetails?.offerToken
        }
    }

    /**
     * 辅助查询函数：根据 ID 和类型，查询商品详情
     */
    suspend fun getProductDetails(
        productPairs: List<Pair<String, String>>
    ): List<ProductDetails> {
        // Each pair is a product id and a product type, in the same shape as products.
        val productList = productPairs.map { (productId, productType) ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }

        // All products go into one query, so one call returns details for the whole list.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // 执行查询
        val result: ProductDetailsResult = billingClient.queryProductDetails(params)

        // 检查结果并返回商品详情列表
        return result.productDetailsList ?: emptyList()
    }

    fun endConnection() {
        billingClient.endConnection()
    }


    /**
     * 核心处理逻辑：验证并同步购买信息
     */
    fun handlePurchase(purchase: Purchase) {
        // Only purchases that are PURCHASED and not yet acknowledged are acted on; already
        // acknowledged ones produce no listener callback.
        val isPurchased =purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        val isAcknowledged = purchase.isAcknowledged

        log("已购买$isPurchased,已响应$isAcknowledged", "handlePurchase")

        if (isPurchased && !isAcknowledged) {
            // 构建响应请求
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // A fresh IO scope lets the caller return at once; the result is switched to Main
            // before the listener is notified.
            CoroutineScope(Dispatchers.IO).launch {
                // 异步执行响应订单
                val ack = billingClient.acknowledgePurchase(acknowledgePurchaseParams)

                val success  = ack.responseCode == BillingClient.BillingResponseCode.OK

                log("尝试响应订单,响应结果$success", "handlePurchase")

                if (success) {
                    // 成功
                    withContext(Dispatchers.Main) {
                        log("监听回调,购买成功", "handlePurchase")
                        listener?.onPurchaseSuccess(purchase)
                    }
                } else {
                    // 失败
                    withContext(Dispatchers.Main) {
                        log("监听回调,购买失败", "handlePurchase")
                        listener?.onError(ack.responseCode, ack.debugMessage)
                    }
                }
            }
        }
    }

    /**
     * 恢复已经购买的商品
     */
    suspend fun restorePurchases() {
        // In-app purchases are queried and handled first, then subscriptions, each query
        // suspending until its result arrives.
        val inappParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val inappResult = billingClient.queryPurchasesAsync(inappParams)
        handlePurchases(inappResult.purchasesList)

        val subsParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val subsResult = billingClient.queryPurchasesAsync(subsParams)
        handlePurchases(subsResult.purchasesList)
    }

    fun handlePurchases(purchases: List<Purchase>) {
        // Non-PURCHASED entries such as pending ones are skipped, so they are neither acknowledged
        // nor reported.
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase)
            }
        }
    }

    fun startConnection(onReady: () -> Unit) {
        // Set before connecting and cleared in onBillingSetupFinished, whatever the response code.
        setProcessing(true)
        // 建立连接并监听连接状态
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setProcessing(false)
                when (billingResult.responseCode) {
                    // 连接成功，可以进行下一步（查询商品、购买等）
                    BillingClient.BillingResponseCode.OK -> {
                        // The restore runs in its own coroutine, so onReady is called without
                        // waiting for restored purchases to be acknowledged.
                        CoroutineScope(Dispatchers.Main).launch {
                            restorePurchases()
                        }
                        onReady()
                    }
                }
            }

            // Retries pass this same listener object, so a later successful setup again restores
            // purchases and calls onReady.
            override fun onBillingServiceDisconnected() {
                if (retryCount < maxRetries) {
                    retryCount++
                    // 按重试次数递增延迟后重连
                    val delayMillis =  2000L * retryCount
                    Handler(Looper.getMainLooper()).postDelayed( { billingClient.startConnection(this) }, delayMillis)
                }
            }
        })
    }


}
