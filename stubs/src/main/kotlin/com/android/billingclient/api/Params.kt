// Stand-in for Google Play Billing's parameter and product classes (com.android.billingclient.api),
// because there is no Play Store billing service on this machine; see BillingClient.kt. Plain
// holders with the builders the app calls.
package com.android.billingclient.api

/**
 * Builders that only store what they are given make plain holders whose internal fields
 * BillingClient reads, and ProductDetails.plain makes fixed products whose offer token is "offer:"
 * plus the product id.
 */
class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts(): Builder = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType: String? = null
        fun setProductType(productType: String): Builder = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType ?: throw IllegalArgumentException("Product type must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Product private constructor(internal val productId: String, internal val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null
            fun setProductId(productId: String): Builder = apply { this.productId = productId }
            fun setProductType(productType: String): Builder = apply { this.productType = productType }
            fun build() = Product(
                productId ?: throw IllegalArgumentException("Product id must be provided."),
                productType ?: throw IllegalArgumentException("Product type must be provided."),
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()
        /**
         * This stub keeps any list here, including an empty one or one that mixes product types,
         * unlike the library, which rejects both.
         */
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList.toList() }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(
    internal val productDetailsParamsList: List<ProductDetailsParams>,
    internal val obfuscatedAccountId: String?,
) {
    class ProductDetailsParams private constructor(internal val productDetails: ProductDetails, internal val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }
            /**
             * This stub accepts a missing offer token for any product, unlike the library, which
             * requires one for a subscription.
             */
            fun build() = ProductDetailsParams(
                productDetails ?: throw IllegalArgumentException("ProductDetails is required"),
                offerToken,
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        private var obfuscatedAccountId: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { this.list = list.toList() }
        fun setObfuscatedAccountId(id: String): Builder = apply { obfuscatedAccountId = id }
        fun build() = BillingFlowParams(list, obfuscatedAccountId)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null
        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * A product as this stand-in reports it: a subscription has one offer with one pricing phase, a
 * one-time product one offer; there is no store to ask for a price, so it is USD 0.
 */
class ProductDetails private constructor(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
) {
    class SubscriptionOfferDetails internal constructor(
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(val priceAmountMicros: Long, val priceCurrencyCode: String)

    class OneTimePurchaseOfferDetails internal constructor(val offerToken: String?)

    override fun toString() = "ProductDetails(productId=$productId, productType=$productType)"

    companion object {
        internal fun plain(productId: String, productType: String): ProductDetails {
            val token = "offer:$productId"
            return if (productType == BillingClient.ProductType.SUBS) {
                val phase = PricingPhase(priceAmountMicros = 0L, priceCurrencyCode = "USD")
                ProductDetails(productId, productType, listOf(SubscriptionOfferDetails(token, emptyList(), PricingPhases(listOf(phase)))), null)
            } else {
                ProductDetails(productId, productType, null, OneTimePurchaseOfferDetails(token))
            }
        }
    }
}
