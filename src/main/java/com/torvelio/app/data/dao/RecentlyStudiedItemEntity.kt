/*
 * Serializable record of one recently studied item. Every field has a default, so absent keys
 * decode to empty strings and a type of 1.
 */
package com.torvelio.app.data.dao

import kotlinx.serialization.Serializable

@Serializable
data class RecentlyStudiedItemEntity(
    val name: String = "",
    val collectionId: String = "",
    val questionCount: String = "",
    val time: String = "",
    val type: Int = 1,
)
