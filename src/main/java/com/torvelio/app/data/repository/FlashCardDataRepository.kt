package com.torvelio.app.data.repository

import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.FlashCardCollectionResp
import com.torvelio.app.data.resp.FlashCardListResp
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 闪卡数据仓库类，用于处理闪卡相关的数据查询操作。
 *
 * 提供了根据条件查询闪卡列表、根据 ID 查询闪卡列表以及查询闪卡集合详情的功能。
 * 查询闪卡列表时按每页 20 条分页。
 *
 * 该类依赖于 [OfflineStore] 进行本地数据查询。
 *
 * @property offlineStore 离线存储实例。
 */
class FlashCardDataRepository(
    private val offlineStore: OfflineStore
) {

    /**
     * 获取分页闪卡数据。
     *
     * @param page 当前请求的页码。
     * @param topic 筛选参数，原样传给离线存储。
     * @param pin 解析为整数后传给离线存储，无法解析时为 -1。
     * @param flag 为 "1" 时向离线存储传入 true，否则为 false。
     * @param fromCover 当前离线实现中未使用。
     * @return 有离线缓存时为包含 [FlashCardListResp] 的成功 [ApiResult]，否则为错误码 -2。
     */
    suspend fun getCards(
        page: Int,
        topic: String?,
        pin: String?,
        flag: String?,
        fromCover: Boolean
    ): ApiResult<FlashCardListResp> {
        // A missing or non-numeric pin is passed as -1, so null and "abc" reach the store the same
        // way.
        val pinValue = pin?.toIntOrNull() ?: -1
        // Only the exact string "1" counts as collected; "true" or null give false.
        val isCollected = flag == "1"
        // Page size is fixed at 20 here. A null result means nothing is cached and becomes error
        // code -2.
        val result = offlineStore.queryCards(topic, pinValue, isCollected, page, 20)
        return result?.let { ApiResult.success(200, it) }
            ?: ApiResult.error(-2, "No offline cache", null)
    }

    /**
     * 根据闪卡 ID 列表查询闪卡数据。
     *
     * @param ids 需要查询的闪卡 ID 列表。
     * @param id 闪卡集合 ID，当前离线实现中未使用。
     * @param updateCol 当前离线实现中未使用。
     * @return 返回一个 Flow，发射 [ApiResult]，包含 [List<FlashcardResp>] 格式的闪卡列表。
     */
    fun getCardsByIds(ids: List<String>, id: String, updateCol: Boolean): Flow<ApiResult<List<FlashcardResp>>> = flow {
        val snapshots = offlineStore.getCardSnapshots(ids)
        val cards = snapshots.map {
            // An empty learned value is reported as level "0".
            FlashcardResp(
                id = it.cardId,
                question = it.question,
                answer = it.answer,
                learned = it.learned.ifEmpty { "0" },
                collected = it.collected,
                related = it.related
            )
        }
        // This always emits success, even when no snapshots match and the list is empty.
        emit(ApiResult.success(200, cards))
    }

    /**
     * 获取闪卡集合详情。
     *
     * @param collectionId 闪卡集合 ID。
     * @param flag 当前离线实现中未使用。
     * @return 返回一个 Flow，发射 [ApiResult]，包含 [FlashCardCollectionResp] 格式的闪卡集合详情；无离线缓存时为错误码 -2。
     */
    fun getCollectionDetail(collectionId: String, flag: Boolean): Flow<ApiResult<FlashCardCollectionResp>> = flow {
        val resp = offlineStore.getCollectionResp(collectionId)
        val result: ApiResult<FlashCardCollectionResp> = resp?.let { ApiResult.success(200, it) }
            ?: ApiResult.error(-2, "No offline cache", null)
        emit(result)
    }
}
