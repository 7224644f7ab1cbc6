package com.torvelio.app.ui.main

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.GlobalApplication
import com.torvelio.app.waitFor
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.RecentlyStudiedItemEntity
import com.torvelio.app.data.parser.LocalExcelImporter
import com.torvelio.app.data.parser.xlsx
import com.torvelio.app.data.repository.ResourceDataRepository
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.data.resp.ResourceResp
import com.torvelio.app.net.KtorClient
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.PointApi
import com.torvelio.app.net.api.UserApi
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import model.UploadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home jobs: import through MainViewModel, the recent list, and the Resource tab. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()
    private val store get() = app.offlineStore
    private val recentDao by lazy { DatabaseModule.provideUserDatabase(app).recentlyStudiedDao() }
    private val client by lazy { KtorClient.createClient() }

    private fun file(name: String, rows: List<List<String>>): Uri =
        Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(xlsx(rows)) })

    private fun mainViewModel() = MainViewModel(recentDao, UserApi(client), CollectionApi(client, store), PointApi(client), LocalExcelImporter(app, store))

    @Test
    fun importOpensTheNewSetAndANarrowSheetIsRefused() {
        GlobalApplication.user = LoginResp.User(uid = "u1")
        val vm = mainViewModel()
        var opened: Pair<String, UploadType>? = null
        vm.uploadFile(file("cards.xlsx", listOf(listOf("F", "B", "A"), listOf("sun", "太阳", ""), listOf("moon", "月亮", ""))), app.contentResolver, UploadType.Flashcards) { id, type -> opened = id to type }
        waitFor { opened != null }
        assertEquals(UploadType.Flashcards, opened!!.second)
        assertEquals(listOf("sun", "moon"), runBlocking { store.getCards(opened!!.first) }.map { it.question })

        var narrow = false
        vm.uploadFile(file("narrow.xlsx", listOf(listOf("T", "Q"), listOf("单选", "q"))), app.contentResolver, UploadType.Questions) { _, _ -> narrow = true }
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !vm.uiState.value.isLoading }
        assertTrue(!narrow)
    }

    @Test
    fun recentEntryIsListedAndRemoved() {
        GlobalApplication.user = LoginResp.User(uid = "u1")
        runBlocking { recentDao.insertAndMaintainLimit("u1", "c1", Json.encodeToString(RecentlyStudiedItemEntity("Words", "c1", "2", "2026-01-01 10:00:00", 1))) }
        val vm = mainViewModel()
        vm.getRecentlyStudiedList()
        waitFor { vm.uiState.value.recentlyStudiedList.map { it.collectionId } == listOf("c1") }
        vm.deleteRecentlyStudied("c1")
        waitFor { vm.uiState.value.recentlyStudiedList.isEmpty() }
    }

    @Test
    fun resourceTabListsTheUsersSetsAndDeletesOne() {
        GlobalApplication.user = LoginResp.User(uid = "u1")
        val id = runBlocking {
            (LocalExcelImporter(app, store).importExcel(file("r.xlsx", listOf(listOf("F", "B", "A"), listOf("a", "b", ""))), "1", "mine")
                as com.torvelio.app.data.parser.ParseResult.Success).collectionId
        }
        val vm = ResourceViewModel(ResourceDataRepository(store), recentDao)
        vm.loadCollection(isRefresh = true, isFromShare = false)
        waitFor { vm.collectionState.value.items.any { (it as ResourceResp).collectionId == id } }
        vm.deleteResource(id)
        waitFor { vm.collectionState.value.items.none { (it as ResourceResp).collectionId == id } }
        assertNull(runBlocking { store.findCollection(id) })
    }
}
