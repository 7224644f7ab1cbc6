/*
 * Answers flashcard requests from the offline store. Search loads all cards of one collection,
 * filters them in memory, and cuts out one page. Status, collect and uncollect calls write to the
 * store and return an empty success envelope. Each method runs inside getResult, so the results
 * arrive as a Flow<ApiResult>.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.FlashCardListResp
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.BaseResp
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import kotlin.math.min
import kotlinx.coroutines.flow.Flow

class FlashCardApi(
    private val client: HttpClient,
    private val offlineStore: OfflineStore) {
    fun getSearchResultList(
        page: Int,
        col_id: String,
        keyword: String,
        size: Int = 20
    ): Flow<ApiResult<FlashCardListResp?>> = getResult {
        val all = offlineStore.getFlashcards(col_id)
        // 关键词去掉首尾空白后为空则返回全部，否则按问题或答案过滤
        val query = keyword.trim()
        val filtered = if (query.isEmpty()) {
            all
        } else {
            all.filter {
                it.question.contains(query, ignoreCase = true) ||
                    it.answer.contains(query, ignoreCase = true)
            }
        }
        val total = filtered.size
        // Ceiling division, where an empty result still counts as one page. Example: 45 matches
        // with size 20 gives (45 + 19) / 20 = 3 pages.
        val totalPages = if (total == 0) 1 else (total + size - 1) / size
        // Out-of-range requests are clamped. For example, page 0 becomes 1, and page 9 with 3
        // pages becomes 3, so the last page is returned rather than nothing.
        val currentPage = page.coerceIn(1, totalPages)
        val start = (currentPage - 1) * size
        val end = min(start + size, total)
        // After clamping, start is below end whenever there is at least one match. Example: page 3
        // of 45 gives start 40 and end 45.
        val pageItems = if (start < end) filtered.subList(start, end) else emptyList()
        val resp = FlashCardListResp(
            pages = FlashCardListResp.Pages(
                current = currentPage.toString(),
                page_size = size.toString(),
                total = total.toString(),
                total_page = totalPages.toString()
            ),
            rows = pageItems.map {
                FlashcardResp(
                    id = it.cardId,
                    question = it.question,
                    answer = it.answer,
                    learned = it.learned,
                    collected = it.collected,
                    related = it.related
            )
            }
        )
        buildResponse(resp)
    }

    fun markFlashcardStatus(id: Int, status: Int, seconds: Long): Flow<ApiResult<String>> = getResult {
        // The store takes id and status as strings.
        offlineStore.setFlashcardStatus(id.toString(), status.toString())
        BaseResp("", 200, 0L, "", null)
    }

    fun collect(id: String): Flow<ApiResult<String>> = getResult {
        // collect and unCollect differ only in the flag written.
        offlineStore.setCollected(id, true)
        BaseResp("", 200, 0L, "", null)
    }

    fun unCollect(id: String): Flow<ApiResult<String>> = getResult {
        offlineStore.setCollected(id, false)
        BaseResp("", 200, 0L, "", null)
    }

    private fun buildResponse(data: FlashCardListResp?): BaseResp<FlashCardListResp?> =
        BaseResp(data, 200, 0L, "", null)
}
