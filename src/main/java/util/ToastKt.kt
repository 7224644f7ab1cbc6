package util

import androidx.annotation.StringRes

/** R.string.x.showToastResource(): the receiver form of app.account.showToastResource. */
fun @receiver:StringRes Int.showToastResource() = app.account.showToastResource(this)

/** R.string.x.showToast(): a string resource shown as app.account.showToast does, dark style. */
fun @receiver:StringRes Int.showToast() = app.account.showToast(this, null, true)

/** showToast(message) with app.account.showToast's defaults (no icon, dark style). */
fun showToast(message: Any) = app.account.showToast(message, null, true)
