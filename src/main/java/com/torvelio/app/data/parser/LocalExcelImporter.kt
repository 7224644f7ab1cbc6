/*
 * Turns a user-picked Excel file into a locally stored collection of flashcards or questions.
 * importExcel reads the sheet rows, builds a fresh collection id and checks that the first row has
 * enough columns for the chosen type. It then runs the matching parser and hands the results to
 * OfflineStore. A read failure, an empty sheet, a too-narrow first row, an empty parse result or
 * an unknown type yields Idle; only a finished save yields Success.
 */
package com.torvelio.app.data.parser

import android.content.Context
import android.net.Uri
import app.account.log
import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.data.resp.Question
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class LocalExcelImporter(
    private val context: Context,
    private val offlineStore: OfflineStore
) {
    private fun currentTimestamp(): String {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe; the
        // result is a dot-separated date with 24-hour time in the default locale.
        val sd = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
        return sd.format(Date(System.currentTimeMillis()))
    }

    suspend fun importExcel(uri: Uri, type: String, filename: String): ParseResult {
        // 解析 Excel 数据
        val rows = try {
            ExcelReader.readSheet(context, uri)
        } catch (e: Exception) {
            log("LocalExcelImporter 解析异常: ${e.message}", "ExcelImport")
            emptyList()
        }
        log("LocalExcelImporter 解析行数=${rows.size}, 首行列数=${rows.firstOrNull()?.size}", "ExcelImport")

        if (rows.isEmpty()) {
            return ParseResult.Idle
        }

        // 生成唯一 ID
        val ts = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        // For example, millis 1234 and a UUID starting 3f2a9c1e- give local_1234_3f2a9c1e, since
        // the first eight characters are the UUID's first hex group.
        val collectionId = "local_${ts}_${uuid.take(8)}"
        val userId = GlobalApplication.currentUser()?.uid ?: ""

        return when (type) {
            "1" -> {
                // 背诵卡片
                if ((rows.firstOrNull()?.size ?: 0) < 3) {
                    return ParseResult.Idle
                }
                val cards = ExcelFlashcardParser.parseFlashcards(rows, collectionId)
                if (cards.isEmpty()) {
                    return ParseResult.Idle
                }
                saveFlashcards(collectionId, cards, filename, userId)
                ParseResult.Success(collectionId, type)
            }
            "2" -> {
                // 题目
                if ((rows.firstOrNull()?.size ?: 0) < 5) {
                    return ParseResult.Idle
                }
                val questions = ExcelQuestionParser.parseQuestions(rows, collectionId)
                if (questions.isEmpty()) {
                    return ParseResult.Idle
                }
                saveQuestions(collectionId, questions, filename, userId)
                ParseResult.Success(collectionId, type)
            }
            else -> {
                ParseResult.Idle
            }
        }
    }

    private suspend fun saveFlashcards(
        collectionId: String,
        cards: List<FlashcardResp>,
        filename: String,
        userId: String
    ) {
        // A blank filename falls back to the collection id as the display name.
        val name = if (filename.isNotEmpty()) filename else collectionId

        // 保存 metadata
        val timestamp = currentTimestamp()
        offlineStore.saveFlashcardMetadata(
            collectionId,
            name,
            userId,
            "1",
            cards.size.toString(),
            cards.map { it.id ?: "" },
            createTime = timestamp
        )

        // 保存所有 cards 内容
        offlineStore.saveCards(cards, collectionId)

        // This is called only after the metadata and every card have been written.
        offlineStore.markCollectionComplete(collectionId)
    }

    private suspend fun saveQuestions(
        collectionId: String,
        questions: List<Question>,
        filename: String,
        userId: String
    ) {
        val name = if (filename.isNotEmpty()) filename else collectionId

        // 保存题目数据
        offlineStore.saveQuestions(collectionId, name, questions, userId)

        // 保存 metadata
        val timestamp = currentTimestamp()
        offlineStore.saveQuestionMetadata(collectionId, timestamp)
    }
}
