/*
 * Main screen view model that turns a picked spreadsheet into a study collection with an offline
 * importer, keeps the recently studied list from a local DAO, and refreshes the user's profile and
 * point balance from remote APIs. Screen data lives in one State flow that is changed by copy, so
 * each writer replaces only its own fields. Remote calls return flows whose successful results are
 * written into UserStore.
 */
package com.torvelio.app.ui.main

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.torvelio.app.BaseViewModel
import com.torvelio.app.GlobalApplication
import com.torvelio.app.R
import com.torvelio.app.data.dao.RecentlyStudiedDao
import com.torvelio.app.data.dao.RecentlyStudiedItemEntity
import com.torvelio.app.data.parser.LocalExcelImporter
import com.torvelio.app.data.parser.ParseResult
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.PointApi
import com.torvelio.app.net.api.UserApi

import model.UploadType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import app.account.AuthUtils
import app.account.UserStore
import app.account.getFileInfo
import app.account.log
import app.account.showToastResource

class MainViewModel(
    private val recentlyStudiedDao: RecentlyStudiedDao,
    private val userApi: UserApi,
    private val collectionApi: CollectionApi,
    private val pointApi: PointApi,
    private val localExcelImporter: LocalExcelImporter
) : BaseViewModel() {

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    data class State(
        val isLoading: Boolean = false,
        val loadingMsg: String = "",
        val recentlyStudiedList: List<RecentlyStudiedItemEntity> = emptyList()
    )
    private val mutableState = MutableStateFlow(State())
    val uiState = mutableState.asStateFlow()

    fun initResources(resources: Resources) {
    }

    fun updateLoading(isLoading: Boolean, loadingMsg: String = "") {
        // loadingMsg defaults to empty, so updateLoading(false) also clears any earlier message.
        mutableState.update { currentState -> currentState.copy(isLoading = isLoading,loadingMsg = loadingMsg) }
    }

    fun reset() {
    }

    fun uploadFile(file: Uri, contentResolver: ContentResolver, type: UploadType, onMakeSuccess: (collectionId:String,importType:UploadType)->Unit){
        // Flashcards map to "1"; every other upload type maps to "2".
        val resType = if (type == UploadType.Flashcards) { "1" } else { "2" }
        // When no file info can be read, the collection is named with an empty string.
        val collectionName = getFileInfo(contentResolver, file)?.simpleName ?: ""
        launchScope().launch {
            // The spinner is shown before parsing and hidden once importExcel returns, so the
            // success callback runs with loading already off.
            updateLoading(true, "parsing")
           // 使用 LocalExcelImporter 离线解析
           val result = localExcelImporter.importExcel(file, resType, collectionName)
           updateLoading(false)

           when (result) {
               is ParseResult.Success -> onMakeSuccess(result.collectionId, type)
               ParseResult.Idle -> showToastResource(R.string.parse_failed_reference_sample)
           }
        }
    }

    fun getRecentlyStudiedList(){
        viewModelScope.launch {
            mutableState.update { currentState ->
                val list = recentlyStudiedDao.listRecent(GlobalApplication.currentUser?.uid.toString())
                // Each row stores its entity as JSON in collectionData, which is decoded back into
                // a RecentlyStudiedItemEntity for the list.
                val mapList = list.map { Json.decodeFromString<RecentlyStudiedItemEntity>(it.collectionData) }
                currentState.copy(recentlyStudiedList = mapList)
            }
        }
    }

    fun deleteRecentlyStudied(collectionId: String){
        viewModelScope.launch {
            recentlyStudiedDao.deleteRecent(collectionId)
            // The list is reloaded after the delete so the UI reflects it; this starts a second
            // coroutine rather than running inline.
            getRecentlyStudiedList()
        }
    }

    /** Reloads the signed-in user from the server and keeps it (AuthUtils / UserStore). */
    fun loadProfile() {
        launchScope().launch {
            userApi.getUserInfo().collect { value ->
                if (value.status == ApiResult.Status.SUCCESS) {
                    AuthUtils.setUser(value.data)
                    UserStore.refreshUserInfo()
                }
            }
        }
    }

    fun getGoldCoinInfo(){
        launchScope().launch {
            pointApi.getPoint().collect { value ->
                log("status = ${value.status}, msg = ${value.msg},code = ${value.code}", "handleResult")
                when(value.status){
                    ApiResult.Status.SUCCESS -> {
                        // A missing payload or remain value keeps the stored balance.
                        val payload = value.data
                        payload?.remain?.let { UserStore.updatePoint(it) }
                    }
                    // On failure the stored point balance is left unchanged.
                    ApiResult.Status.FAILURE -> {
                    }
                }
            }
        }
    }

}
