/*
 * Closed set of plans, each with a type code, name resource and price text.
 */
package com.torvelio.app.data.resp

import com.torvelio.app.R

/**
 * 套餐类型
 */
sealed class PlanType(
    val type:String,
    val nameId:Int,
    val price:String
){
    object Month:PlanType("1001",R.string.monthly_plan,"$59.99")
    object YEAR:PlanType("1002",R.string.annual_plan,"$12.99")
}
