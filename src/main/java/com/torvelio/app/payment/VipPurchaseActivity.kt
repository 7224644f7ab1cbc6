/*
 * Hosts the VIP purchase screen and sends store purchase results to the server for checking. On
 * first composition it binds a listener to the injected BillingManager. That listener passes a
 * successful purchase's JSON and signature to VipPurchaseViewModel, and the ViewModel's Boolean
 * answer picks the toast and decides whether the page closes. onDestroy detaches the listener and
 * ends the billing connection.
 */
package com.torvelio.app.payment

import android.content.Context
import android.content.Intent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.android.billingclient.api.Purchase
import com.torvelio.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme
import androidx.navigation.NavHostController
import util.showToastResource

/**
 * VIP 购买 Activity
 *
 * 核心职责：
 * 1. 承载 VipPurchaseScreen（购买页 UI）；
 * 2. 持有 BillingManager，接收购买成功/失败回调；
 * 3. 购买成功后调用 VipPurchaseViewModel.processingCallBack 完成服务端校验；
 * 4. 记录是否已绑定 Billing 监听器。
 */
@AndroidEntryPoint
class VipPurchaseActivity : VipPurchaseActivityBase() {

    /**
     * Google Play Billing 封装，负责和商店通信。
     */
    @Inject
    lateinit var billingManager: BillingManager

    /**
     * 防止重复绑定监听器。
     * Compose 会多次调用 Content，这里保证只绑定一次。
     */
    private var billingStarted = false

    // ──────────────── Compose UI ────────────────

    @Composable
    override fun Content(navController: NavHostController) {
        // 1. 进入页面时启用透明的深色状态栏，离开时恢复默认的系统栏样式
        DisposableEffect(Unit) {
            // A dark style with scrim colour 0 gives a transparent status bar with light icons
            // while the page is shown; onDispose goes back to the default styles.
            enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(0))
            onDispose {
                enableEdgeToEdge()
            }
        }

        // 2. 拿到页面级 ViewModel（VipPurchaseViewModel）
        val model: VipPurchaseViewModel = hiltViewModel()

        // 3. 只在第一次组合时绑定监听器，接收购买成功/失败回调
        if (!billingStarted) {
            // billingStarted is a plain field, not Compose state, so it holds across
            // recompositions; a recreated Activity starts again at false and binds a new listener
            // to its own BillingManager.
            billingManager.setListener(PurchaseListener(model, this@VipPurchaseActivity))
            billingStarted = true
        }

        // 4. 复用 AppTheme/颜色体系，确保购买页视觉与主应用一致
        AppTheme() {
            // The screen gets the same billingManager whose listener was bound above; onBack only
            // finishes the Activity.
            VipPurchaseScreen(
                billingManager,
                onBack = { finish() }
            )
        }
    }

    /**
     * Activity 被销毁时执行清理逻辑：
     * 1. 清空监听器，防止内存泄漏；
     * 2. 调用 endConnection 关闭 Billing 连接。
     */
    override fun onDestroy() {
        // Detaches the listener, which holds this Activity and the ViewModel, before the
        // connection is ended and before super.onDestroy runs.
        billingManager.clearListener()
        billingManager.endConnection()
        super.onDestroy()
    }

    // ──────────────── 静态工具方法 ────────────────

    companion object {
        /**
         * 外部直接调用 VipPurchaseActivity.start(context) 拉起页面。
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VipPurchaseActivity::class.java))
        }
    }

    /**
     * BillingManager 的监听器实现：
     * 1. 购买成功后调用 VipPurchaseViewModel.processingCallBack 完成服务端验单；
     * 2. 根据验单结果弹出 Toast，成功时关闭页面；
     * 3. 其余回调为空实现。
     */
    private class PurchaseListener(
        private val model: VipPurchaseViewModel,
        private val activity: VipPurchaseActivity
    ) : BillingManager.PurchaseListener {
        /**
         * 客户端不直接信任购买结果，而是把原始票据和签名交给服务端校验，
         * 根据服务端返回的结果弹出提示。
         */
        override fun onPurchaseSuccess(purchase: Purchase) {
            // 使用购物凭证 originalJson 和签名 signature
            model.processingCallBack(purchase.originalJson, purchase.signature) {
                // true shows the success toast and finishes the Activity; false shows the failure
                // toast and leaves the page open.
                showPurchaseResult(it)
            }
        }

        /**
         * Pending purchases, errors and cancellations do nothing here: there is no server check,
         * no toast, and the page stays open.
         */
        override fun onPurchasing(purchase: Purchase) {

        }

        override fun onError(code: Int, msg: String) {

        }

        override fun onCancelled() {

        }

        private fun showPurchaseResult(value: Boolean){
            if (value) {
                R.string.purchase_success.showToastResource()
                // 更新成功后关闭页面
                activity.finish()
            } else {
                R.string.purchase_failed.showToastResource()
            }
        }
    }
}
