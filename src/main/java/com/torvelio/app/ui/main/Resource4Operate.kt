package com.torvelio.app.ui.main

/**
 * 资源的操作实体类
 *
 * @param isMyselfResource 标识是否为自己的资源
 * @param collectionId 资源集合Id
 * @param recordId 资源记录Id
 * @constructor 创建资源的操作实体类
 */
data class Resource4Operate(
    val isMyselfResource: Boolean,
    val collectionId: String,
    val recordId: String
)
