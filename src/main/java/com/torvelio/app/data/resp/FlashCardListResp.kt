/*
 * Models a paged flashcard list for kotlinx.serialization; every field defaults to null, so
 * missing keys still decode, and paging values stay strings.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class FlashCardListResp(val pages: Pages?=null, val rows: List<FlashcardResp>?=null) {
    @Serializable
    data class Pages(val current: String?=null, val page_size: String?=null,
                     val total: String?=null, val total_page: String?=null)
}
