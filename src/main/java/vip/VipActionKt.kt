package vip

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.account.UserStore
import app.account.requireLogin
import app.navigation.NavRoute
import com.torvelio.app.ui.mine.MineActivity

/**
 * The VIP button: a signed-out user is sent to the login first; a member sees his plan (PlansScreen,
 * which nothing else opens), anyone else gets processSubscription.
 */
fun handleVipAction(
    activity: Activity,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    processSubscription: () -> Unit
) {
    requireLogin(true, activity, activityResultLauncher) {
        if (UserStore.userInfo.value.isVip) MineActivity.start(activity, NavRoute.PlansRoute.route) else processSubscription()
    }
}
