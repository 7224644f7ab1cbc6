package com.torvelio.app.data.repository

import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.PagesBean
import com.torvelio.app.data.resp.ResourceListResp
import com.torvelio.app.data.resp.ResourceResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 知识库数据仓库。
 *
 * 负责知识库（Resource）的删除和列表查询，列表按是否属于当前用户区分。
 * 数据通过离线本地存储 [OfflineStore] 进行查询和操作。
 *
 * @property offlineStore 离线本地存储实例。
 */
class ResourceDataRepository(
    private val offlineStore: OfflineStore
) {

    /**
     * 从离线存储中构建分页的知识库列表。
     *
     * @param page 页码。
     * @param size 分页大小。
     * @param isMine true 时只保留当前用户的知识库，false 时只保留其他用户的知识库。
     * @return 包含分页后的知识库数据的 [ApiResult]。
     */
    private suspend fun buildLocalList(page: Int, size: Int, isMine: Boolean): ApiResult<ResourceListResp> {
        val userId = getUserId()
        val all = offlineStore.getAllCollections()
        // The two filters are complements, so each collection appears in exactly one of the two
        // lists.
        val filtered = all.filter { if (isMine) it.uid == userId else it.uid != userId }
        val resources = filtered.map {
            // id and col_id both carry collectionId. An unparseable type falls back to 1 and
            // opNum to 0. Status is always 1.
            ResourceResp(
                id = it.collectionId,
                col_id = it.collectionId,
                name = it.name,
                type = it.type.toIntOrNull() ?: 1,
                op_num = it.opNum.toIntOrNull() ?: 0,
                status = 1,
                created_at = it.remoteUpdatedAt
            )
        }
        // Pages start at 1. For example, page 3 with size 10 gives from = 20 and to = min(30,
        // resources.size).
        val from = (page - 1) * size
        val to = minOf(from + size, resources.size)
        // A page past the end yields an empty list instead of letting subList throw.
        val paged = if (from < resources.size) resources.subList(from, to) else emptyList()
        // Ceiling division: 21 items at size 10 give 3 pages. An empty list still reports 1 page.
        val totalPages = if (resources.isNotEmpty()) (resources.size + size - 1) / size else 1
        val pages = PagesBean(current = page, total = resources.size, total_page = totalPages, page_size = size)
        return ApiResult.success(200, ResourceListResp(paged.toTypedArray(), pages))
    }

    /**
     * 获取当前登录用户的 ID。
     *
     * @return 用户 ID，未登录时返回空字符串。
     */
    private fun getUserId(): String {
        val user = GlobalApplication.getUser()
        return user?.uid ?: ""
    }

    /**
     * 从离线存储中删除知识库。
     *
     * @param id 知识库的主键 ID。
     * @return 发射 [ApiResult] 的 Flow，成功时 data 为被删除的知识库 ID。
     */
    fun deleteCollection(id: String): Flow<ApiResult<String>> = flow {
        offlineStore.removeCollection(id)
        emit(ApiResult.success(200, id))
    }

    /**
     * 删除从分享中获取的知识库。
     *
     * @param colId 要从离线存储中删除的知识库 ID。
     * @param recordId 记录 ID，作为成功结果的 data 返回。
     * @return 发射 [ApiResult] 的 Flow，成功时 data 为 [recordId]。
     */
    fun deleteCollection4Share(colId: String, recordId: String): Flow<ApiResult<String>> = flow {
        // The success data is recordId, not the removed colId.
        offlineStore.removeCollection(colId)
        emit(ApiResult.success(200, recordId))
    }

    /**
     * 获取属于当前用户的知识库列表。
     *
     * @param page 页码。
     * @param size 分页大小。
     * @return 发射 [ApiResult] 的 Flow，成功时 data 为 [ResourceListResp] 格式的分页知识库列表。
     */
    fun getCollectionList(page: Int, size: Int): Flow<ApiResult<ResourceListResp>> = flow {
        val result = buildLocalList(page, size, true)
        emit(result)
    }

    /**
     * 获取从分享中获得的知识库列表，即不属于当前用户的知识库。
     *
     * @param page 页码。
     * @param size 分页大小。
     * @return 发射 [ApiResult] 的 Flow，成功时 data 为 [ResourceListResp] 格式的分页知识库列表。
     */
    fun getCollectionListFromShare(page: Int, size: Int): Flow<ApiResult<ResourceListResp>> = flow {
        val result = buildLocalList(page, size, false)
        emit(result)
    }
}
