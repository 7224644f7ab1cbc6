/*
 * Applies results of the invite-info request to InviteViewModel's state. Each emission ends
 * loading and is logged; success stores the data and failure raises the error flag.
 */
package com.torvelio.app.ui.invite

import com.torvelio.app.data.resp.InviteInfo
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import app.account.log

class InviteInfoResultCollector(
    private val model: InviteViewModel
) : FlowCollector<ApiResult<InviteInfo>> {
    override suspend fun emit(value: ApiResult<InviteInfo>) = handleResult(value)

    private fun handleResult(it: ApiResult<InviteInfo>) {
        // Cleared before the branch so loading ends whatever the status.
        model._loading.value = false
        var inviteInfo: InviteInfo? = null
        log(
            "status = ${it.status}, msg = ${it.msg},code = ${it.code}",
            "handleResult"
        )
        when (it.status) {
            ApiResult.Status.SUCCESS -> {
                inviteInfo = it.data
                model._inviteInfo.value = inviteInfo
            }

            // Failure leaves any previously stored invite info in place, and only the error flag
            // changes.
            ApiResult.Status.FAILURE -> {
                inviteInfo = it.data
                model._error.value = true
            }
        }
    }
}
