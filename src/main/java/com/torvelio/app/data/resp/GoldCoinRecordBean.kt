/*
 * Decodes one page of gold coin point records. Pages holds the paging counters, and rows lists the
 * entries, each a Row of optional strings. transformSource maps a row's source text to a
 * PointChangeType constant.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class GoldCoinRecordBean(
    val pages: Pages? = null,
    val rows: List<Row>? = null
) {
    /**
     * The paging counters arrive as strings, so callers must parse them before doing any
     * arithmetic.
     */
    @Serializable
    data class Pages(
        val current: String? = null,
        val page_size: String? = null,
        val total: String? = null,
        val total_page: String? = null
    )

    /**
     * One point change. Unlike the other fields, timeDisplay is non-null and falls back to an
     * empty string when its key is absent.
     */
    @Serializable
    data class Row(
        val after_point: String? = null,
        val created_at: String? = null,
        val expire: String? = null,
        val id: String? = null,
        val point: String? = null,
        val source: String? = null,
        val status: String? = null,
        val title: String? = null,
        val uid: String? = null,
        val updated_at: String? = null,
        val timeDisplay: String = ""
    )
}

/**
 * Compares the input with each constant's typeName in turn. A null input or any unlisted value
 * yields null, so callers must handle an unknown source.
 */
fun transformSource(type: String?): PointChangeType? {
    return when (type) {
        PointChangeType.Register.typeName -> PointChangeType.Register
        PointChangeType.Flashcard.typeName -> PointChangeType.Flashcard
        PointChangeType.Questions.typeName -> PointChangeType.Questions
        PointChangeType.System.typeName -> PointChangeType.System
        PointChangeType.UserBuy.typeName -> PointChangeType.UserBuy
        PointChangeType.Rollback.typeName -> PointChangeType.Rollback
        PointChangeType.Expired.typeName -> PointChangeType.Expired
        PointChangeType.Invite.typeName -> PointChangeType.Invite
        PointChangeType.ExchangeIcon.typeName -> PointChangeType.ExchangeIcon
        PointChangeType.ExchangePlus.typeName -> PointChangeType.ExchangePlus
        PointChangeType.Share.typeName -> PointChangeType.Share
        else -> null
    }
}
