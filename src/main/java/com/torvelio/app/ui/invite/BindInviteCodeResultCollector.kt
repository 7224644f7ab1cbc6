/*
 * Collects results of an invite-code bind request for InviteViewModel. Each result clears the
 * loading flag and logs its status, message and code.
 */
package com.torvelio.app.ui.invite

import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import app.account.log

class BindInviteCodeResultCollector(
    private val model: InviteViewModel,
    private val onSuccess: () -> Unit
) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) = handleResult(value)

    private fun handleResult(it: ApiResult<String>) {
        model._loading.value = false
        log(
            "status = ${it.status}, msg = ${it.msg},code = ${it.code}",
            "handleResult"
        )
        // Only SUCCESS does more than log: onSuccess runs once for each successful emission, while
        // FAILURE leaves just the cleared loading flag.
        when (it.status) {
            ApiResult.Status.SUCCESS -> {
                val resp = it.data
                onSuccess()
            }

            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
