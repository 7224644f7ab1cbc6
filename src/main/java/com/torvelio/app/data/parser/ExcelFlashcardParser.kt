/*
 * Turns spreadsheet rows into flashcards: row 0 is treated as a header, and each later row's first
 * three cells become front, back and optional analysis. The question parser reuses cellText here
 * for cells that must stay on one line.
 */
package com.torvelio.app.data.parser

import com.torvelio.app.data.resp.FlashcardResp
import app.account.log

/**
 * 背词规划表解析器。
 * 列顺序：Front Text | Back Text | Word Analysis
 * - Front Text  = A 列（单词正面）
 * - Back Text   = B 列（背面释义）
 * - Word Analysis = C 列（可选）
 */
object ExcelFlashcardParser {
    fun parseFlashcards(rows: List<List<String>>, collectionId: String): List<FlashcardResp> {
        if (rows.size < 2) return emptyList()
        val cards = mutableListOf<FlashcardResp>()
        for ((rowIndex, row) in rows.withIndex()) {
            if (rowIndex == 0 || row.isEmpty() || row.all { it.isEmpty() }) continue
            val front = cellText(row, 0)
            val back = cellText(row, 1)
            val analysis = cellText(row, 2)
            log("ExcelFlashcard: row=$rowIndex front='$front' back='$back' analysis='$analysis'", tag = "ExcelImport")
            if (front.isEmpty() && back.isEmpty()) continue
            cards.add(FlashcardResp(
                id = "${collectionId}_$rowIndex",
                question = front,
                answer = back,
                related = analysis.ifEmpty { null }
            ))
        }
        return cards
    }

    /** 取单元格文本，去掉首尾空白及所有换行。 */
    fun cellText(row: List<String>, idx: Int): String =
        if (idx < row.size) row[idx].trim().replace("\n", "").replace("\r", "") else ""
}
