package com.torvelio.app.data.parser

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.GlobalApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An .xlsx the user picks (or the saved sample template) becomes a local set. */
@RunWith(RobolectricTestRunner::class)
class ExcelImportTest {
    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()
    private val store = app.offlineStore
    private val importer = LocalExcelImporter(app, store)

    private fun file(name: String, bytes: ByteArray): Uri = Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(bytes) })

    @Test
    fun importsCardsAndQuestionsAndRefusesNarrowSheets() = runBlocking {
        val cards = importer.importExcel(
            file("w.xlsx", xlsx(listOf(listOf("F", "B", "A"), listOf("apple", "苹果", "n."), listOf("dog", "狗", "")))), "1", "words"
        ) as ParseResult.Success
        assertEquals(listOf("apple", "dog"), store.getCards(cards.collectionId).map { it.question })
        assertEquals("words", store.findCollection(cards.collectionId)!!.name)

        val sample = file("s.xlsx", app.assets.open("sample_question.xlsx").use { it.readBytes() })
        val questions = importer.importExcel(sample, "2", "sample") as ParseResult.Success
        assertEquals(listOf("1", "2", "3", "5"), store.getQuestions(questions.collectionId).map { it.qtype })

        assertEquals(ParseResult.Idle, importer.importExcel(file("n.xlsx", xlsx(listOf(listOf("F", "B"), listOf("a", "b")))), "1", "n"))
        assertEquals(ParseResult.Idle, importer.importExcel(file("q.xlsx", xlsx(listOf(listOf("T", "Q", "A", "O"), listOf("单选", "q", "A", "A.x")))), "2", "q"))
    }
}
