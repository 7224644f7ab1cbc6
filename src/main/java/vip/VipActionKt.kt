package vip

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.account.requireLogin

/** The VIP button: a signed-out user is sent to the login first; a signed-in one gets processSubscription. */
fun handleVipAction(
    activity: Activity,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    processSubscription: () -> Unit
) {
    requireLogin(true, activity, activityResultLauncher, processSubscription)
}
