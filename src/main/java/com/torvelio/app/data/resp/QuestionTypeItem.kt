package com.torvelio.app.data.resp

import question.QuestionType

/**
 * 题型信息
 */
data class QuestionTypeItem(
    val qType: QuestionType,
    val count:String,
    val dataList:List<String>
)
