/*
 * Idle carries no data; Success carries a collection id and a type string.
 */
package com.torvelio.app.data.parser

/**
 * Excel 解析状态。
 * Success  : 解析完成
 */
sealed class ParseResult {
    object Idle : ParseResult()
    data class Success(val collectionId: String, val type: String) : ParseResult()
}
