/*
 * Acts as a flow sink: each list the flow emits, whatever its element type, goes straight into the
 * view model's card cache.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将收集到的卡片列表交给 ViewModel 缓存
 */
class ListFlowCollector(private val viewModel: FlashCardViewModel) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        viewModel.cacheCards(value)
    }
}
