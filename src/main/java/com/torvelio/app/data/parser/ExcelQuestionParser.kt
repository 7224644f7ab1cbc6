/*
 * Turns spreadsheet rows into quiz questions: row 0 is a header, and every other row supplies
 * type, text, answer, options and analysis in cells 0 to 4. The type label is mapped to a numeric
 * code, rows with an unknown label are dropped, and that code then decides how the options cell
 * becomes a JSON array of Key/Value objects. Type, question and answer go through the flashcard
 * cellText, which strips line breaks, while options and analysis use the local cellText so options
 * can still be split per line.
 */
package com.torvelio.app.data.parser

import com.torvelio.app.data.resp.Question
import app.account.log
import kotlinx.serialization.json.JsonPrimitive

/**
 * 题库表解析器。
 * 列顺序：Question Type | Question | Answer | Options | Analysis
 * - Question Type = A 列（单选/多选/判断/简答）
 * - Question      = B 列（题目文本）
 * - Answer        = C 列
 * - Options       = D 列（多行，每行"A.内容"格式，判断题为空时补"对"/"错"）
 * - Analysis      = E 列（答案解析，可选）
 */
object ExcelQuestionParser {
    fun parseQuestions(rows: List<List<String>>, collectionId: String): List<Question> {
        if (rows.size < 2) return emptyList()
        val questions = mutableListOf<Question>()
        for ((rowIndex, row) in rows.withIndex()) {
            if (rowIndex == 0 || row.isEmpty() || row.all { it.isEmpty() }) continue
            val qTypeRaw = ExcelFlashcardParser.cellText(row, 0)
            val questionText = ExcelFlashcardParser.cellText(row, 1)
            val answer = ExcelFlashcardParser.cellText(row, 2)
            val optionsRaw = cellText(row, 3)
            val analysis = cellText(row, 4)
            log("ExcelQuestion: row=$rowIndex qtype='$qTypeRaw' question='$questionText' answer='$answer' optionsRaw='$optionsRaw' analysis='$analysis'", tag = "ExcelImport")
            if (qTypeRaw.isEmpty() && questionText.isEmpty()) continue
            // An unrecognised type label, such as a typo, skips the row without an error.
            val qTypeCode = questionTypeCode(qTypeRaw) ?: continue
            val optionsJson = buildOptionsJson(optionsRaw, qTypeCode)
            questions.add(Question(
                id = "${collectionId}_$rowIndex",
                question = questionText,
                answer = answer,
                options = optionsJson.ifEmpty { null },
                analysis = analysis.ifEmpty { null },
                qtype = qTypeCode,
                collected = "0",
                status = "1"
            ))
        }
        return questions
    }

    fun questionTypeCode(raw: String): String? = when (raw) {
        "单选" -> "1"
        "多选" -> "2"
        "判断" -> "3"
        "简答" -> "5"
        else -> null
    }

    /**
     * 解析 D 列多行"A.内容"格式。简答(5)返空字符串；判断(3)选项为空时补"对"/"错"；
     * 其余把每行切为 {"Key":"A","Value":"内容"} 的 JSON 数组。
     */
    fun buildOptionsJson(optionsRaw: String, qTypeCode: String): String {
        if (qTypeCode == "5") return ""
        if (qTypeCode == "3" && optionsRaw.isEmpty()) {
            return """[{"Key":"对","Value":"对"},{"Key":"错","Value":"错"}]"""
        }
        if (optionsRaw.isEmpty()) return ""
        val parts = mutableListOf<Pair<String, String>>()
        // Splitting on \n alone still handles \r\n cells, because trim removes the trailing \r.
        for (line in optionsRaw.split("\n")) {
            val trimmed = line.trim()
            if (trimmed.isEmpty()) continue
            parts.add(splitOption(trimmed))
        }
        if (parts.isEmpty()) return ""
        val sb = StringBuilder("[")
        for ((i, kv) in parts.withIndex()) {
            val (k, v) = kv
            if (i > 0) sb.append(",")
            // JsonPrimitive writes each as a JSON string, so a quote (<img src="...">) or a
            // backslash (\sqrt) in an option keeps the list readable.
            sb.append("""{"Key":""").append(JsonPrimitive(k)).append(""","Value":""").append(JsonPrimitive(v)).append("}")
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * 把一行选项切为 (键, 内容)。分隔符支持 . 、 : ： ） ) ] 】；
     * 无分隔符或切出的任一部分为空时，键取首字符，内容取整行。
     */
    fun splitOption(line: String): Pair<String, String> {
        // The first delimiter wins: "A.3.5" gives key "A" and value "3.5", and "b) apple" gives
        // ("B", "apple") after uppercasing.
        val idx = line.indexOfFirst { it in ".、:：）)]】" }
        // A delimiter at index 0, as in ".5", or none at all, falls back to the first character as
        // key and the whole line as value.
        if (idx <= 0) {
            return line.take(1) to line
        }
        val key = line.substring(0, idx).trim()
        val value = line.substring(idx + 1).trim()
        // A line such as "A." has an empty value, so it becomes ("A", "A.").
        if (key.isEmpty() || value.isEmpty()) {
            return line.take(1) to line
        }
        return key.uppercase() to value
    }

    fun cellText(row: List<String>, idx: Int): String =
        if (idx < row.size) row[idx].trim() else ""
}
