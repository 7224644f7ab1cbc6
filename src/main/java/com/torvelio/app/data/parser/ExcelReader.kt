/*
 * Reads the first sheet of a workbook with fastexcel into rows of cell strings for the flashcard
 * and question parsers. readSheet opens the content URI and hands the stream to readRows, which
 * builds one string list per row, leaves absent or empty cells as "", and drops trailing blank
 * rows.
 */
package com.torvelio.app.data.parser

import android.content.Context
import android.net.Uri
import java.io.InputStream
import org.dhatim.fastexcel.reader.Cell
import org.dhatim.fastexcel.reader.CellType
import org.dhatim.fastexcel.reader.ReadableWorkbook

/**
 * 逐行生成 `List<List<String>>`，供背词规划表 / 题库表解析使用。
 */
object ExcelReader {
    fun cellToString(cell: Cell): String {
        // Any exception while reading a typed value falls back to the cell's raw text, or "" if
        // that is null.
        return try {
            when (cell.type) {
                CellType.STRING -> cell.asString()
                CellType.NUMBER -> cell.asNumber()?.toString() ?: ""
                CellType.BOOLEAN -> cell.asBoolean()?.toString() ?: ""
                CellType.FORMULA -> cell.rawValue
                else -> cell.rawValue
            }
        } catch (_: Exception) {
            cell.rawValue ?: ""
        }
    }

    fun readSheet(context: Context, uri: Uri): List<List<String>> {
        // A null stream from the resolver yields an empty list, which both parsers turn into an
        // empty result.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            readRows(input)
        } ?: emptyList()
    }

    fun readRows(input: InputStream): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        ReadableWorkbook(input).use { workbook ->
            workbook.firstSheet.openStream().use { stream ->
                val rowList = stream.toList()
                var maxCols = 0
                for (row in rowList) {
                    val excelRow = row
                    val cellCount = excelRow.cellCount
                    if (cellCount > maxCols) maxCols = cellCount
                    // Because maxCols was just raised to at least cellCount, each list is exactly
                    // cellCount long, so rows can differ in width and callers must bounds-check
                    // indexes.
                    val dataRow = MutableList(cellCount.coerceAtMost(maxCols + 1)) { "" }
                    for (cellIdx in 0 until cellCount) {
                        if (excelRow.hasCell(cellIdx)) {
                            val cell = excelRow.getCell(cellIdx)
                            val text = cellToString(cell)
                            if (text.isNotEmpty() && cellIdx < dataRow.size) {
                                dataRow[cellIdx] = text
                            }
                        }
                    }
                    rows.add(dataRow)
                }
            }
        }
        // 去掉末尾的空行
        while (rows.isNotEmpty() && rows.last().all { it.isEmpty() }) {
            rows.removeAt(rows.size - 1)
        }
        return rows
    }
}
