package com.torvelio.app.data.resp

/**
 * 套餐
 */
data class Plan(
    val name:Int,
    val price:String,
    val endTime:String,
    val rights:List<Int>
)
