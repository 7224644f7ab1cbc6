package com.torvelio.app.payment

import android.app.Activity
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext

/**
 * BillingManager 工厂类
 *
 * 作用：提供统一的BillingManager创建入口。
 */
@Module
@InstallIn(ActivityComponent::class)
object BillingManagerFactory {

    /**
     * 创建 BillingManager 实例
     *
     * @param context 上下文对象，必须为 Activity。
     * @return BillingManager 支付管理实例
     */
    @Provides
    fun createBillingManager(@ActivityContext context: Context): BillingManager {
        // In ActivityComponent, @ActivityContext is the hosting Activity, so the cast holds here.
        // With no scope annotation, each injection gets a new BillingManager.
        return BillingManager(context as Activity)
    }
}
