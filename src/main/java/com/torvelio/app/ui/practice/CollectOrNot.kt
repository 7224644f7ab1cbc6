/*
 * Calls collect when boolean is true and unCollect otherwise, and feeds the result flow to a
 * collector that updates the question with that id.
 */
package com.torvelio.app.ui.practice

internal suspend fun PracticeViewModel.collectOrNot(boolean: Boolean, id: String) {
    if (boolean) { // 要收藏
        questionApi.collect(id = id).collect(
            MarkCollectedCollector(
                this,
                id = id,
            )
        )
    } else { // 要取消收藏
        questionApi.unCollect(id = id).collect(
            UnmarkCollectedCollector(
                this,
                id = id,
            )
        )
    }
}
