/*
 * Handles the response for a practice detail by choosing a UiState, storing the detail in the view
 * model and, on success, saving a recently studied record. The chosen state is written into a Ref
 * supplied by the caller, because emit itself returns nothing. Failures only set an error state
 * and leave the stored detail and the records untouched.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.R
import com.torvelio.app.data.dao.RecentlyStudiedItemEntity
import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.net.ApiResult
import com.torvelio.app.ui.flashcard.UiState

import app.account.log

import model.UploadType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DetailResultCollector(
    private val ref: Ref.ObjectRef<UiState>,
    val model: PracticeViewModel
) : FlowCollector<ApiResult<PracticeDetail>> {
    override suspend fun emit(value: ApiResult<PracticeDetail>) {
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // Success without data is Empty (the placeholder with retry), with data NoData,
                    // which the detail screen draws as its content.
                    ref.element = data?.let { UiState.NoData } ?: UiState.Empty
                    // The stored detail is replaced even when data is null, so an empty success
                    // clears any earlier detail.
                    model.practiceDetailState.update { data }
                    // The record is built even without data; name and questionCount then fall back
                    // to empty strings, and time is the current moment formatted as year.month.day
                    // hours:minutes:seconds in the device locale.
                    RecentlyStudiedItemEntity(
                        name = data?.info?.name ?: "",
                        collectionId = model.collectionIdState.value,
                        questionCount = data?.summary?.total ?: "",
                        time = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(
                            Date(System.currentTimeMillis())
                        ),
                        type = UploadType.Questions.value
                    ).let {
                        // The record is stored as JSON under the current collection id
                        model.insertRecentStudyRecordFor(model.collectionIdState.value, Json.encodeToString(it))
                    }
                }

                ApiResult.Status.FAILURE ->
                    ref.element =
                        if (code == 40000) {
                            UiState.Error(R.string.resource_not_access)
                        } else {
                            UiState.Error()
                        }
            }
        }
    }
}
