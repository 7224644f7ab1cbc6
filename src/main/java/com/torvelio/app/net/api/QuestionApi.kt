/*
 * Answers question, favourites, mistake-book, search and practice-result requests from
 * OfflineStore, wrapping each computed value in a BaseResp through success inside getResult. Read
 * methods load a collection's questions with getQuestionsOf, filter or group them by qtype, and
 * turn them into counts and id lists. Write methods first find the owning collection by scanning
 * the stored snapshots for the question id, and fall back to the question id itself when no
 * snapshot lists it.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.AnswerCardItem
import com.torvelio.app.data.resp.CollectionTotalDetailResp
import com.torvelio.app.data.resp.MistakeBook
import com.torvelio.app.data.resp.PracticeResult
import com.torvelio.app.data.resp.Question
import com.torvelio.app.data.resp.QuestionSearchResp
import com.torvelio.app.data.resp.UploadAnswerResult
import com.torvelio.app.net.BaseResp
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient

class QuestionApi(
    private val httpClient: HttpClient,
    private val offlineStore: OfflineStore,
) {

    // Wraps locally computed data in a successful response.
    private fun <T> success(data: T) = BaseResp(data, 200, 0L, "", null)

    // Finds the collection whose snapshot contains the given question.
    private suspend fun findCollectionIdByQuestion(questionId: String): String? =
        offlineStore.getSnapshots().firstOrNull { questionId in it.cardIds }?.collectionId

    fun getQuestions(ids: List<String>, colId: String) = getResult {
        // Questions with a null id are keyed under "", so a requested "" matches one of them. The
        // result follows the order of ids, drops ids with no stored question and repeats a
        // question for each duplicate id.
        val byId = offlineStore.getQuestionsOf(colId).associateBy { it.id ?: "" }
        success(ids.mapNotNull { byId[it] })
    }

    fun collect(id: String) = getResult {
        // If no snapshot's cardIds contains the question, the question id itself is used as the
        // collection id.
        val collectionId = findCollectionIdByQuestion(id) ?: id
        offlineStore.setCollected(collectionId, id, true)
        success("")
    }

    fun unCollect(id: String) = getResult {
        val collectionId = findCollectionIdByQuestion(id) ?: id
        offlineStore.setCollected(collectionId, id, false)
        success("")
    }

    fun cleanAllCollect(id: String) = getResult {
        // Unlike collect, the id is passed straight to the store as the collection id, with no
        // snapshot lookup.
        offlineStore.clearCollection(id)
        success("")
    }

    suspend fun resetTestProgress(id: String, type: String) = getResult {
        offlineStore.resetProgress(id)
        success("")
    }

    fun uploadQuestionAnswer(
        id: String,
        answer: String,
        second: String,
        resultStr: String
    ) = getResult {
        val collectionId = findCollectionIdByQuestion(id) ?: id
        // An empty result string is stored as "0", the same default getAnswerCard shows for a
        // question with no result.
        offlineStore.saveAnswer(collectionId, id, answer, resultStr.ifEmpty { "0" })
        success(UploadAnswerResult())
    }

    // A qtype of "0" means all question types.
    fun getAnswerCard(id: String, qtype: String) = getResult {
        // A blank or null qtype is treated as "1", matching groupByType, so asking for type "1"
        // also returns untyped questions.
        val list = offlineStore.getQuestionsOf(id)
            .filter { qtype == "0" || it.qtype.orEmpty().ifEmpty { "1" } == qtype }
        // A null id or user answer becomes "", and a null result becomes "0".
        success(list.map { AnswerCardItem(it.id ?: "", it.result ?: "0", it.user_answer ?: "") })
    }

    // Questions without a type count as type "1".
    private fun groupByType(list: List<Question>): Map<String, List<Question>> =
        list.groupBy { it.qtype.orEmpty().ifEmpty { "1" } }

    /**
     * A type missing from the grouping yields null rather than a zero count, so absent types reach
     * the response as null entries.
     */
    private fun typeCount(list: List<Question>?) = list?.let {
        CollectionTotalDetailResp.TypeCount(it.size.toString(), it.map { q -> q.id ?: "" })
    }

    fun getCollectDetail(id: String) = getResult {
        // Only questions whose collected flag is exactly the string "1" are counted.
        val collected = offlineStore.getQuestionsOf(id).filter { it.collected == "1" }
        // Only keys "1" to "7" and "101" are read below, so a collected question of any other type
        // counts in the total but in no type bucket.
        val g = groupByType(collected)
        success(
            CollectionTotalDetailResp(
                collected = CollectionTotalDetailResp.Collected(
                    collected.size.toString(),
                    collected.map { it.id ?: "" }),
                collected_types = CollectionTotalDetailResp.CollectedTypes(
                    typeCount(g["1"]), typeCount(g["2"]), typeCount(g["3"]), typeCount(g["4"]),
                    typeCount(g["5"]), typeCount(g["6"]), typeCount(g["7"]), typeCount(g["101"])
                )
            )
        )
    }

    fun getTypesCount(collectionId: String) = getResult {
        val g = groupByType(offlineStore.getQuestionsOf(collectionId))
        success(
            CollectionTotalDetailResp.CollectedTypes(
                typeCount(g["1"]), typeCount(g["2"]), typeCount(g["3"]), typeCount(g["4"]),
                typeCount(g["5"]), typeCount(g["6"]), typeCount(g["7"]), typeCount(g["101"])
            )
        )
    }

    fun getMistakeBook(id: String) = getResult {
        val mistakes = offlineStore.getMistakes(id)
        val g = groupByType(mistakes)
        // Builds the same count-and-ids pair as typeCount, shaped as a mistake-book entry.
        fun errorTypeOf(list: List<Question>?) = list?.let { MistakeBook.ErrorType.Error(it.size.toString(), it.map { q -> q.id ?: "" }) }
        success(
            MistakeBook(
                error_type = MistakeBook.ErrorType(
                    errorTypeOf(g["1"]), errorTypeOf(g["2"]), errorTypeOf(g["3"]), errorTypeOf(g["4"]),
                    errorTypeOf(g["5"]), errorTypeOf(g["6"]), errorTypeOf(g["7"]), errorTypeOf(g["101"])
                ),
                mistakes = MistakeBook.Mistakes(mistakes.size.toString(), mistakes.map { it.id ?: "" }),
                today = MistakeBook.Today("0", emptyList())
            )
        )
    }

    // Filters by keyword in question or answer text, then pages the result.
    fun search(col_id: String, keyword: String, page: String, size: Int = 20) = getResult {
        var list = offlineStore.getQuestionsOf(col_id)
        val kw = keyword.trim()
        if (kw.isNotEmpty()) {
            list = list.filter {
                it.question?.contains(kw, ignoreCase = true) == true ||
                    it.answer?.contains(kw, ignoreCase = true) == true
            }
        }
        val p = page.toIntOrNull() ?: 1
        val total = list.size
        // This is ceiling division: 45 results with size 20 gives (45 + 19) / 20 = 3 pages. An
        // empty list still reports one page.
        val lastPage = if (total == 0) 1 else (total + size - 1) / size
        // A page that does not parse falls back to 1, and a page past the end is clamped, so page
        // "9" out of 3 returns page 3 rather than nothing.
        val current = p.coerceIn(1, lastPage)
        val fromIdx = (current - 1) * size
        // For page 3 with size 20 and 45 results, fromIdx is 40 and toIdx is min(60, 45) = 45,
        // giving 5 rows.
        val toIdx = minOf(fromIdx + size, total)
        // The guard covers the empty list, where fromIdx and toIdx are both 0.
        val slice = if (fromIdx < toIdx) list.subList(fromIdx, toIdx) else emptyList()
        success(
            QuestionSearchResp(
                pages = QuestionSearchResp.Pages(
                    current = current.toString(),
                    page_size = size.toString(),
                    total = total.toString(),
                    total_page = lastPage.toString()
                ),
                rows = slice.map {
                    QuestionSearchResp.Row(
                        analysis = it.analysis,
                        answer = it.answer,
                        col_id = it.col_id,
                        collected = it.collected,
                        id = it.id,
                        options = it.options,
                        qtype = it.qtype,
                        question = it.question,
                        result = it.result,
                        status = it.status,
                        user_answer = it.user_answer
                    )
                }
            )
        )
    }

    // Result "1" is a correct answer, "2" a wrong one.
    fun getPracticeResult(id: String, qtype: String) = getResult {
        val list = offlineStore.getQuestionsOf(id)
            .filter { qtype == "0" || it.qtype.orEmpty().ifEmpty { "1" } == qtype }
        val correct = list.count { it.result == "1" }
        val wrong = list.count { it.result == "2" }
        // Any result other than "1" or "2", including "0" and null, counts as unanswered.
        val unanswered = list.size - correct - wrong
        // The percentage is truncated by integer division, so 2 correct out of 3 gives 66. An
        // empty list reports 0 instead of dividing by zero.
        val rate = if (list.isNotEmpty()) correct * 100 / list.size else 0
        success(PracticeResult(wrong.toString(), correct.toString(), rate.toString(), unanswered.toString()))
    }
}
