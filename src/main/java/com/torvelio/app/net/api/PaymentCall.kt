/*
 * Declares the typed Ktor resource for /payment/googlePay/processingCallBack, which nests under
 * /payment through its parent property.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/payment")
class PaymentCall {

    @Serializable
    @Resource("googlePay/processingCallBack")
    class ProcessingCallBack(val parent: PaymentCall = PaymentCall())
}
